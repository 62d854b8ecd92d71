/*
 * Dagger module that supplies the MeasureFmContract.View given at construction, so a presenter can
 * receive it by injection.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.MeasureFmContract;

import dagger.Module;
import dagger.Provides;

@Module
public class MeasureFmModule {
    private MeasureFmContract.View view;
    public MeasureFmModule(MeasureFmContract.View view) {
        this.view = view;
    }

    @Provides
    public MeasureFmContract.View provideView() {
        return view;
    }
}
