/*
 * A Dagger component that combines NetComponent with HOthIActivityModule bindings; its Inject
 * method fills the injected fields of a HouseOtherInfoActivity.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.HouseOtherInfoActivity;
import com.selvelin.cloud.di.modules.HOthIActivityModule;

import dagger.Component;

@Component(dependencies = NetComponent.class, modules = HOthIActivityModule.class)
public interface HOthIActivityComponent {
    void Inject(HouseOtherInfoActivity mainActivity);
}
