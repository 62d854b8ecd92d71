package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.BitSpaceFmContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the BitSpaceFmContract.View is injected.
 */
@Module
public class BitSpaceFmModule {
    private BitSpaceFmContract.View view;
    public BitSpaceFmModule(BitSpaceFmContract.View view) {
        this.view = view;
    }

    @Provides
    public BitSpaceFmContract.View provideView() {
        return view;
    }
}
