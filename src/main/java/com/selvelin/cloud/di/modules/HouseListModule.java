package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.HouseListContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the HouseListContract.View is injected.
 */
@Module
public class HouseListModule {
    private HouseListContract.View view;
    public HouseListModule(HouseListContract.View view) {
        this.view = view;
    }

    @Provides
    public HouseListContract.View provideView() {
        return view;
    }
}
