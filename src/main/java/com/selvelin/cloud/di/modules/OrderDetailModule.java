/*
 * Dagger module that supplies the OrderDetailContract.View given at construction, so a presenter
 * can receive it by injection.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.OrderDetailContract;

import dagger.Module;
import dagger.Provides;

@Module
public class OrderDetailModule {
    private OrderDetailContract.View view;

    public OrderDetailModule(OrderDetailContract.View view) {
        this.view = view;
    }

    @Provides
    public OrderDetailContract.View provideView() {
        return view;
    }
}
