package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.DoneMeasureContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the DoneMeasureContract.View is injected.
 */
@Module
public class DoneMeasureModule {
    private DoneMeasureContract.View view;
    public DoneMeasureModule(DoneMeasureContract.View view) {
        this.view = view;
    }

    @Provides
    public DoneMeasureContract.View provideView() {
        return view;
    }
}
