package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.RegisterActivity;
import com.selvelin.cloud.di.modules.RegsActivityModule;

import dagger.Component;

/**
 * Building it needs a NetComponent plus a RegsActivityModule.
 */
@Component(dependencies = NetComponent.class,
        modules = RegsActivityModule.class)
public interface RegsActivityComponent {
    void Inject(RegisterActivity activity);
}
