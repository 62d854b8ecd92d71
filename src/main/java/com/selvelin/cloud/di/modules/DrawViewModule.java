package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.DrawViewContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the DrawViewContract.View is injected.
 */
@Module
public class DrawViewModule {
    private DrawViewContract.View view;
    public DrawViewModule(DrawViewContract.View view) {
        this.view = view;
    }

    @Provides
    public DrawViewContract.View provideView() {
        return view;
    }
}
