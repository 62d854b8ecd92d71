/*
 * A Dagger component that combines NetComponent with ForgetPasswordModule bindings; its Inject
 * method fills the injected fields of a ForgetPasswordActivity.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.ForgetPasswordActivity;
import com.selvelin.cloud.di.modules.ForgetPasswordModule;

import dagger.Component;

@Component(dependencies = NetComponent.class, modules = ForgetPasswordModule.class)
public interface ForgetPasswordComponent {
    void Inject(ForgetPasswordActivity activity);
}
