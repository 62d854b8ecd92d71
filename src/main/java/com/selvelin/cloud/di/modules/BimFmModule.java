package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.BimFmContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the BimFmContract.View is injected.
 */
@Module
public class BimFmModule {
    private BimFmContract.View view;
    public BimFmModule(BimFmContract.View view) {
        this.view = view;
    }

    @Provides
    public BimFmContract.View provideView() {
        return view;
    }
}
