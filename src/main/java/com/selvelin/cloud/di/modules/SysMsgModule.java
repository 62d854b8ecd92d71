/*
 * Dagger module that supplies the SysMsgContract.View given at construction, so a presenter can
 * receive it by injection.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.SysMsgContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SysMsgModule {
    private SysMsgContract.View view;
    public SysMsgModule(SysMsgContract.View view){
        this.view = view;
    }

    @Provides
    public SysMsgContract.View provideView(){
        return view;
    }
}
