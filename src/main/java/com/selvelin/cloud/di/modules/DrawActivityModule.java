package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.DrawActivityContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the DrawActivityContract.View is injected.
 */
@Module
public class DrawActivityModule {
    private DrawActivityContract.View view;
    public DrawActivityModule(DrawActivityContract.View view) {
        this.view = view;
    }

    @Provides
    public DrawActivityContract.View provideView() {
        return view;
    }
}
