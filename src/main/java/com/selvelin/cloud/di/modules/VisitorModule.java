/*
 * Dagger module that supplies the VisitorContract.View given at construction, so a presenter can
 * receive it by injection.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.VisitorContract;

import dagger.Module;
import dagger.Provides;

@Module
public class VisitorModule {
    private VisitorContract.View view;

    public VisitorModule(VisitorContract.View view) {
        this.view = view;
    }

    @Provides
    public VisitorContract.View provideView() {
        return view;
    }
}
