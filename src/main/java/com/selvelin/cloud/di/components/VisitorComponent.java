package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.VisitorActivity;
import com.selvelin.cloud.di.modules.VisitorModule;

import dagger.Component;

/**
 * Building it needs a NetComponent plus a VisitorModule.
 */
@Component(dependencies = NetComponent.class,
        modules = VisitorModule.class)
public interface VisitorComponent {
    void Inject(VisitorActivity activity);
}
