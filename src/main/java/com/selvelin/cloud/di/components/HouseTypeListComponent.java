/*
 * Dagger component that injects HouseTypeListActivity, using bindings from HouseTypeListModule
 * plus the ApiService that NetComponent exposes.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.HouseTypeListActivity;
import com.selvelin.cloud.di.modules.HouseTypeListModule;

import dagger.Component;

/**
 * Building it needs a NetComponent plus a HouseTypeListModule.
 */
@Component(dependencies = NetComponent.class,
        modules = HouseTypeListModule.class)
public interface HouseTypeListComponent {
    /**
     * Named with a capital Inject, so callers must use exactly this spelling.
     */
    void Inject(HouseTypeListActivity houseTypeListActivity);
}
