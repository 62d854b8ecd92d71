/*
 * Dagger module that supplies the MarketCodeFmContract.View given at construction, so a presenter
 * can receive that view by injection.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.MarketCodeFmContract;

import dagger.Module;
import dagger.Provides;

@Module
public class MarketCodeFmMudule {
    private MarketCodeFmContract.View view;
    public MarketCodeFmMudule(MarketCodeFmContract.View view){
        this.view = view;
    }
    @Provides
    public MarketCodeFmContract.View provideView(){
        return view;
    }
}
