/*
 * A Dagger component that combines NetComponent with HomeModule bindings; its Inject method fills
 * the injected fields of a HomeActivity.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.HomeActivity;
import com.selvelin.cloud.di.modules.HomeModule;

import dagger.Component;

@Component(dependencies = NetComponent.class, modules = HomeModule.class)
public interface HomeComponent {

    void Inject(HomeActivity mainActivity);
}
