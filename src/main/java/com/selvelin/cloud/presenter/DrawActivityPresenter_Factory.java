/*
 * Lets Dagger create DrawActivityPresenter objects. It keeps providers for the ApiService and the
 * DrawActivityContract.View, and on each get() it takes one value from each and passes them to the
 * presenter's constructor in that order. Nothing is cached here, and create() just wraps the two
 * providers in a new factory.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrawActivityPresenter_Factory implements Factory<DrawActivityPresenter> {
    private final Provider<ApiService> apiServiceProvider;

    private final Provider<DrawActivityContract.View> viewProvider;

    public DrawActivityPresenter_Factory(Provider<ApiService> apiServiceProvider, Provider<DrawActivityContract.View> viewProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public DrawActivityPresenter get() {
        return new DrawActivityPresenter(apiServiceProvider.get(), viewProvider.get());
    }

    public static DrawActivityPresenter_Factory create(Provider<ApiService> apiServiceProvider, Provider<DrawActivityContract.View> viewProvider) {
        return new DrawActivityPresenter_Factory(apiServiceProvider, viewProvider);
    }
}
