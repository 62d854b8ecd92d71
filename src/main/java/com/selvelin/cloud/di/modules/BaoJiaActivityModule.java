package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.BaoJiaActivityContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the BaoJiaActivityContract.View is injected.
 */
@Module
public class BaoJiaActivityModule {
    private BaoJiaActivityContract.View view;
    public BaoJiaActivityModule(BaoJiaActivityContract.View view) {
        this.view = view;
    }

    @Provides
    public BaoJiaActivityContract.View provideView() {
        return view;
    }
}
