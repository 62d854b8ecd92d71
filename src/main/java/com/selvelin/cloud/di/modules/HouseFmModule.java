package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.HouseFmContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the HouseFmContract.View is injected.
 */
@Module
public class HouseFmModule {
    private HouseFmContract.View view;
    public HouseFmModule(HouseFmContract.View view) {
        this.view = view;
    }

    @Provides
    public HouseFmContract.View provideView() {
        return view;
    }
}
