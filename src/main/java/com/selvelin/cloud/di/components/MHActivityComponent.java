package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.MeasureHouseListActivity;
import com.selvelin.cloud.di.modules.MHActivityModule;

import dagger.Component;

/**
 * Building it needs a NetComponent plus a MHActivityModule.
 */
@Component(dependencies = NetComponent.class,
        modules = MHActivityModule.class)
public interface MHActivityComponent {
    void Inject(MeasureHouseListActivity activity);
}
