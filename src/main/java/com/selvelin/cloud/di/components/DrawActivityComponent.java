/*
 * A Dagger component that combines NetComponent with DrawActivityModule bindings; its Inject
 * method fills the injected fields of a DrawingActivity.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.DrawingActivity;
import com.selvelin.cloud.di.modules.DrawActivityModule;

import dagger.Component;

@Component(dependencies = NetComponent.class, modules = {DrawActivityModule.class})
public interface DrawActivityComponent {
    void Inject(DrawingActivity activity);
}
