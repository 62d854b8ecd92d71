/*
 * Dagger component declaration that injects BimFragment, combining BimFmModule with the
 * NetComponent dependency.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.BimFmModule;
import com.selvelin.cloud.fragment.BimFragment;

import dagger.Component;

@Component(
        modules = BimFmModule.class,
        dependencies = NetComponent.class
)
public interface BimFmComponent {
    void Inject(BimFragment fragment);
}
