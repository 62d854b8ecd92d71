/*
 * Dagger module that supplies the NewHouseContract.View given at construction, so a presenter can
 * receive it by injection.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.NewHouseContract;

import dagger.Module;
import dagger.Provides;

@Module
public class NewHouseModule {
    private NewHouseContract.View view;
    public NewHouseModule(NewHouseContract.View view){
        this.view = view;
    }

    @Provides
    public NewHouseContract.View provideView(){
        return this.view;
    }
}
