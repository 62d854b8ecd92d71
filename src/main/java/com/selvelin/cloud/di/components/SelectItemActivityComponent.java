/*
 * Dagger generates this interface's implementation, and any ApiService it injects comes from the
 * shared NetComponent given to its builder.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.SelectNeedItemActivity;
import com.selvelin.cloud.di.modules.SelectItemActivityModule;

import dagger.Component;

/**
 * Building it needs a NetComponent plus a SelectItemActivityModule.
 */
@Component(dependencies = NetComponent.class,
        modules = SelectItemActivityModule.class)
public interface SelectItemActivityComponent {
    void Inject(SelectNeedItemActivity activity);
}
