/*
 * A Dagger component that combines NetComponent with EditNInfoActivityModule bindings; its Inject
 * method fills the injected fields of an EditNeedInfoActivity.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.EditNeedInfoActivity;
import com.selvelin.cloud.di.modules.EditNInfoActivityModule;

import dagger.Component;

@Component(dependencies = NetComponent.class, modules = EditNInfoActivityModule.class)
public interface EditNInfoActivityComponent {
    void Inject(EditNeedInfoActivity activity);
}
