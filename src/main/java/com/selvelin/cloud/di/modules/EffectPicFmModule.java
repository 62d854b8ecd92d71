package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.EffectPicFmContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the EffectPicFmContract.View is injected.
 */
@Module
public class EffectPicFmModule {
    private EffectPicFmContract.View view;
    public EffectPicFmModule(EffectPicFmContract.View view) {
        this.view = view;
    }

    @Provides
    public EffectPicFmContract.View provideView() {
        return view;
    }
}
