/*
 * Dagger module that supplies the RegsActivityContract.View given at construction, so a presenter
 * can receive it by injection.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.RegsActivityContract;

import dagger.Module;
import dagger.Provides;

@Module
public class RegsActivityModule {
    private RegsActivityContract.View view;

    public RegsActivityModule(RegsActivityContract.View view) {
        this.view = view;
    }

    @Provides
    public RegsActivityContract.View provideView() {
        return view;
    }
}
