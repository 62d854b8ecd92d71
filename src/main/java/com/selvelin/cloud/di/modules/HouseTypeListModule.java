package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.HouseTypeListContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the HouseTypeListContract.View is injected.
 */
@Module
public class HouseTypeListModule {
    private HouseTypeListContract.View view;
    public HouseTypeListModule(HouseTypeListContract.View view) {
        this.view = view;
    }

    @Provides
    public HouseTypeListContract.View provideView() {
        return view;
    }
}
