package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.NewHouseActivity;
import com.selvelin.cloud.di.modules.NewHouseModule;

import dagger.Component;

/**
 * Building it needs a NetComponent plus a NewHouseModule.
 */
@Component(dependencies = NetComponent.class,
        modules = NewHouseModule.class)
public interface NewHouseComponent {
    void Inject(NewHouseActivity activity);
}
