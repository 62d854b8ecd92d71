/*
 * A Dagger component that combines NetComponent with EffectPicFmModule bindings; its Inject method
 * fills the injected fields of an EffectPicFragment.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.EffectPicFmModule;
import com.selvelin.cloud.fragment.EffectPicFragment;

import dagger.Component;

@Component(dependencies = NetComponent.class, modules = {EffectPicFmModule.class} )
public interface EffectPicFmComponent {
    void Inject(EffectPicFragment fragment);
}
