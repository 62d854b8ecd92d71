/*
 * A Dagger component that combines NetComponent with EditCompanyInfoModule bindings; its Inject
 * method fills the injected fields of an EditCompanyInfoActivity.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.EditCompanyInfoActivity;
import com.selvelin.cloud.di.modules.EditCompanyInfoModule;

import dagger.Component;

@Component(dependencies = NetComponent.class, modules = EditCompanyInfoModule.class)
public interface EditCompanyInfoComponent {
    void Inject(EditCompanyInfoActivity activity);
}
