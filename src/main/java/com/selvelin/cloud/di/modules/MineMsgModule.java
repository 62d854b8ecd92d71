/*
 * Dagger module that supplies the MineMsgContract.View given at construction, so a presenter can
 * receive it by injection.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.MineMsgContract;

import dagger.Module;
import dagger.Provides;

@Module
public class MineMsgModule {
    private MineMsgContract.View view;
    public MineMsgModule(MineMsgContract.View view){
        this.view = view;
    }
    @Provides
    public MineMsgContract.View provideView(){
        return view;
    }
}
