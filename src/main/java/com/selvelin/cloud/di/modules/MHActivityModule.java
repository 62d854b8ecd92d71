package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.MHActivityContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the MHActivityContract.View is injected.
 */
@Module
public class MHActivityModule {
    private MHActivityContract.View view;
    public MHActivityModule(MHActivityContract.View view) {
        this.view = view;
    }

    @Provides
    public MHActivityContract.View provideView() {
        return view;
    }
}
