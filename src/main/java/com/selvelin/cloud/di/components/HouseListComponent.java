package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.HouseListActivity;
import com.selvelin.cloud.di.modules.HouseListModule;

import dagger.Component;

/**
 * Building it needs a NetComponent plus a HouseListModule.
 */
@Component(dependencies = NetComponent.class,
        modules = HouseListModule.class)
public interface HouseListComponent {
    void Inject(HouseListActivity activity);
}
