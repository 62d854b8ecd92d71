package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.SplashActivity;
import com.selvelin.cloud.di.modules.SplashModule;

import dagger.Component;

/**
 * Building it needs a NetComponent plus a SplashModule.
 */
@Component(dependencies = NetComponent.class,
        modules = SplashModule.class)
public interface SplashComponent {
    /**
     * Lowercase inject, unlike most sibling components' Inject; callers must match.
     */
    void inject(SplashActivity activity);
}
