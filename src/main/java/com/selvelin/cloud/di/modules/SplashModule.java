package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.SplashContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the SplashContract.View is injected.
 */
@Module
public class SplashModule {
    private SplashContract.View view;
    public SplashModule(SplashContract.View view) {
        this.view = view;
    }

    @Provides
    public SplashContract.View provideView() {
        return view;
    }
}
