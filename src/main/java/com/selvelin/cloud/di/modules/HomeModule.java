package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.HomeContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the HomeContract.View is injected.
 */
@Module
public class HomeModule {
    private HomeContract.View view;
    public HomeModule(HomeContract.View view) {
        this.view = view;
    }

    @Provides
    public HomeContract.View provideView() {
        return view;
    }
}
