/*
 * Dagger component declaration that pairs CodeLoginActModule with NetComponent and exposes one
 * injection method for CodeLoginActivity.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.CodeLoginActivity;
import com.selvelin.cloud.di.modules.CodeLoginActModule;

import dagger.Component;

@Component(
        dependencies = NetComponent.class,
        modules = CodeLoginActModule.class
)
public interface CodeLoginActComponent {
    void Inject(CodeLoginActivity activity);
}
