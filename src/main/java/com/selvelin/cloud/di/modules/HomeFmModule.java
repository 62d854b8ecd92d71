package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.HomeFmContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the HomeFmContract.View is injected.
 */
@Module
public class HomeFmModule {
    private HomeFmContract.View view;
    public HomeFmModule(HomeFmContract.View view) {
        this.view = view;
    }

    @Provides
    public HomeFmContract.View provideView() {
        return view;
    }
}
