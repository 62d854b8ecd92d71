/*
 * A Dagger component that combines NetComponent with DesignFmModule bindings; its Inject method
 * fills the injected fields of a DesignFragment.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.DesignFmModule;
import com.selvelin.cloud.fragment.DesignFragment;

import dagger.Component;

@Component(dependencies = NetComponent.class, modules = DesignFmModule.class)
public interface DesignFmComponent {

    void Inject(DesignFragment fragment);
}
