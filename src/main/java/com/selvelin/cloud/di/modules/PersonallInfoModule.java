/*
 * Dagger module that supplies the PersonallInfoContract.View given at construction, so a presenter
 * can receive it by injection.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.PersonallInfoContract;

import dagger.Module;
import dagger.Provides;

@Module
public class PersonallInfoModule {
    private PersonallInfoContract.View view;
    public PersonallInfoModule(PersonallInfoContract.View view) {
        this.view = view;
    }
    @Provides
    public PersonallInfoContract.View provideView() {
        return view;
    }
}
