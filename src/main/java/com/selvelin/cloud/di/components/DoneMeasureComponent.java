/*
 * A Dagger component that combines NetComponent with DoneMeasureModule bindings; its Inject method
 * fills the injected fields of a DoneMeasureFragment.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.DoneMeasureModule;
import com.selvelin.cloud.fragment.DoneMeasureFragment;

import dagger.Component;

@Component(dependencies = NetComponent.class, modules = DoneMeasureModule.class)
public interface DoneMeasureComponent {
    void Inject(DoneMeasureFragment fragment);
}
