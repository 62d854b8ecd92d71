package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.StatisticsActivity;
import com.selvelin.cloud.di.modules.StatisticsModule;

import dagger.Component;

/**
 * Building it needs a NetComponent plus a StatisticsModule.
 */
@Component(dependencies = NetComponent.class,
        modules = StatisticsModule.class)
public interface StatisticsComponent {
    void Inject(StatisticsActivity activity);
}
