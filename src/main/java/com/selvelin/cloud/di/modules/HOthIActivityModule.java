package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.HOthIActivityContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the HOthIActivityContract.View is injected.
 */
@Module
public class HOthIActivityModule {
    private HOthIActivityContract.View view;
    public HOthIActivityModule(HOthIActivityContract.View view) {
        this.view = view;
    }

    @Provides
    public HOthIActivityContract.View provideView() {
        return view;
    }
}
