package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.FreedomCalculFmContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the FreedomCalculFmContract.View is injected.
 */
@Module
public class FreedomCalculFmModule {
    private FreedomCalculFmContract.View view;
    public FreedomCalculFmModule(FreedomCalculFmContract.View view) {
        this.view = view;
    }

    @Provides
    public FreedomCalculFmContract.View provideView() {
        return view;
    }
}
