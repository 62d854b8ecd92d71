/*
 * Dagger module that supplies the StatisticsContract.View given at construction, so a presenter
 * can receive it by injection.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.StatisticsContract;

import dagger.Module;
import dagger.Provides;

@Module
public class StatisticsModule {
    private StatisticsContract.View view;

    public StatisticsModule(StatisticsContract.View view) {
        this.view = view;
    }

    @Provides
    public StatisticsContract.View provideView() {
        return view;
    }
}
