/*
 * Dagger generates this interface's implementation, and any ApiService it injects comes from the
 * shared NetComponent given to its builder.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.AddBaoJiaTemplateActivity;
import com.selvelin.cloud.di.modules.TemplateActivityModule;

import dagger.Component;

/**
 * Building it needs a NetComponent plus a TemplateActivityModule.
 */
@Component(dependencies = NetComponent.class,
        modules = TemplateActivityModule.class)
public interface TemplateActivityComponent {
    void Inject(AddBaoJiaTemplateActivity activity);
}
