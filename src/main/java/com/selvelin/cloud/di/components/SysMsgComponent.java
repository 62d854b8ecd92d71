package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.SystemMessageListActivity;
import com.selvelin.cloud.di.modules.SysMsgModule;

import dagger.Component;

/**
 * Building it needs a NetComponent plus a SysMsgModule.
 */
@Component(dependencies = NetComponent.class,
        modules = SysMsgModule.class)
public interface SysMsgComponent {
    void Inject(SystemMessageListActivity activity);
}
