/*
 * A Dagger component that combines NetComponent with DrawViewModule bindings; its Inject method
 * fills the injected fields of a DrawerView widget.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.DrawViewModule;
import com.selvelin.cloud.widget.DrawerView;

import dagger.Component;

@Component(dependencies = NetComponent.class, modules = {DrawViewModule.class})
public interface DrawViewComponent {
    void Inject(DrawerView drawerView);
}
