/*
 * Dagger module that supplies the SelectItemActivityContract.View passed to its constructor, so a
 * presenter can receive that view by injection.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.SelectItemActivityContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SelectItemActivityModule {
    private SelectItemActivityContract.View view;
    public SelectItemActivityModule(SelectItemActivityContract.View view){
        this.view = view;
    }

    @Provides
    public SelectItemActivityContract.View provideView(){
        return view;
    }
}
