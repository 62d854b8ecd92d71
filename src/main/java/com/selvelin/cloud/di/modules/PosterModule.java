/*
 * Dagger module that supplies the PosterContract.View fixed at construction, so a presenter can
 * receive it by injection.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.PosterContract;

import dagger.Module;
import dagger.Provides;

@Module
public class PosterModule {

    private final PosterContract.View view;

    public PosterModule(PosterContract.View view){
        this.view = view;
    }

    @Provides
    public PosterContract.View provideView(){
        return this.view;
    }
}
