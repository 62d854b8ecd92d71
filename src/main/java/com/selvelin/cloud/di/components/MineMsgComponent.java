package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.MineMsgActivity;
import com.selvelin.cloud.di.modules.MineMsgModule;

import dagger.Component;

/**
 * Building it needs a NetComponent plus a MineMsgModule.
 */
@Component(dependencies = NetComponent.class,
        modules = MineMsgModule.class)
public interface MineMsgComponent {
    void Inject(MineMsgActivity activity);
}
