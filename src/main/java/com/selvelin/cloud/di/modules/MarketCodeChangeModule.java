/*
 * Dagger module that supplies the MarketCodeChangeContract.View passed to its constructor, so a
 * presenter can get that view by injection.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.MarketCodeChangeContract;

import dagger.Module;
import dagger.Provides;

@Module
public class MarketCodeChangeModule {
    private MarketCodeChangeContract.View view;
    public MarketCodeChangeModule(MarketCodeChangeContract.View view) {
        this.view = view;
    }

    @Provides
    public MarketCodeChangeContract.View provideView() {
        return view;
    }
}
