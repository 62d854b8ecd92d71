package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.HistoryActivityContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the HistoryActivityContract.View is injected.
 */
@Module
public class HistoryActivityModule {
    private HistoryActivityContract.View view;
    public HistoryActivityModule(HistoryActivityContract.View view) {
        this.view = view;
    }

    @Provides
    public HistoryActivityContract.View provideView() {
        return view;
    }
}
