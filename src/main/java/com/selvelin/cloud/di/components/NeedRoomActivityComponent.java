/*
 * Dagger generates this interface's implementation, and any ApiService it injects comes from the
 * shared NetComponent given to its builder.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.NeedReportByRoomActivity;
import com.selvelin.cloud.di.modules.NeedRoomActivityModule;

import dagger.Component;

/**
 * Building it needs a NetComponent plus a NeedRoomActivityModule.
 */
@Component(dependencies = NetComponent.class,
        modules = NeedRoomActivityModule.class)
public interface NeedRoomActivityComponent {
    void Inject(NeedReportByRoomActivity activity);
}
