/*
 * Dagger module that supplies the NeedCaculFmContract.View given at construction, so a presenter
 * can receive it by injection.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.NeedCaculFmContract;

import dagger.Module;
import dagger.Provides;

@Module
public class NeedCaculFmModule {

    private NeedCaculFmContract.View view;

    public NeedCaculFmModule(NeedCaculFmContract.View view) {
        this.view = view;
    }

    @Provides
    public NeedCaculFmContract.View provideView() {
        return view;
    }

}
