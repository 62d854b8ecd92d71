package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.LoginActivity;
import com.selvelin.cloud.di.modules.LoginModule;

import dagger.Component;

/**
 * Building it needs a NetComponent plus a LoginModule.
 */
@Component(dependencies = NetComponent.class,
        modules = LoginModule.class)
public interface LoginComponent {
    /**
     * Lowercase inject, unlike most sibling components' Inject; callers must match.
     */
    void inject(LoginActivity activity);
}
