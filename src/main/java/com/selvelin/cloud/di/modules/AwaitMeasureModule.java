package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.AwaitMeasureContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the AwaitMeasureContract.View is injected.
 */
@Module
public class AwaitMeasureModule {
    private AwaitMeasureContract.View view;
    public AwaitMeasureModule(AwaitMeasureContract.View view) {
        this.view = view;
    }

    @Provides
    public AwaitMeasureContract.View provideView() {
        return view;
    }
}
