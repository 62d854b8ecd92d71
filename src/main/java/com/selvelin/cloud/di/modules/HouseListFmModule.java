package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.HouseListFmContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the HouseListFmContract.View is injected.
 */
@Module
public class HouseListFmModule {
    private HouseListFmContract.View view;
    public HouseListFmModule(HouseListFmContract.View view) {
        this.view = view;
    }

    @Provides
    public HouseListFmContract.View provideView() {
        return view;
    }
}
