/*
 * A Dagger component that combines NetComponent with FreedomCalculFmModule bindings; its Inject
 * method fills the injected fields of a FreedomMaterialCalculateFragment.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.FreedomCalculFmModule;
import com.selvelin.cloud.fragment.FreedomMaterialCalculateFragment;

import dagger.Component;

@Component(dependencies = NetComponent.class, modules = FreedomCalculFmModule.class)
public interface FreedomCalculFmComponent {
    void Inject(FreedomMaterialCalculateFragment fragment);
}
