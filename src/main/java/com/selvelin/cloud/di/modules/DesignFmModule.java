package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.DesignFmContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the DesignFmContract.View is injected.
 */
@Module
public class DesignFmModule {
    private DesignFmContract.View view;
    public DesignFmModule(DesignFmContract.View view) {
        this.view = view;
    }

    @Provides
    public DesignFmContract.View provideView() {
        return view;
    }
}
