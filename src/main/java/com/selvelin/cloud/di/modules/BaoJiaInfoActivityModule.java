package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.BaoJiaInfoActivityContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the BaoJiaInfoActivityContract.View is injected.
 */
@Module
public class BaoJiaInfoActivityModule {
    private BaoJiaInfoActivityContract.View view;
    public BaoJiaInfoActivityModule(BaoJiaInfoActivityContract.View view) {
        this.view = view;
    }

    @Provides
    public BaoJiaInfoActivityContract.View provideView() {
        return view;
    }
}
