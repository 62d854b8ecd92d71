/*
 * A Dagger component that combines NetComponent with EditNeedActivityModule bindings; its Inject
 * method fills the injected fields of an EditNeedActivity.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.EditNeedActivity;
import com.selvelin.cloud.di.modules.EditNeedActivityModule;

import dagger.Component;

@Component(dependencies = NetComponent.class, modules = EditNeedActivityModule.class)
public interface EditNeedActivityComponent {
    void Inject(EditNeedActivity activity);
}
