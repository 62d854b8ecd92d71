package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.BannerContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the BannerContract.View is injected.
 */
@Module
public class BannerModule {
    private BannerContract.View view;
    public BannerModule(BannerContract.View view) {
        this.view = view;
    }

    @Provides
    public BannerContract.View provideView() {
        return view;
    }
}
