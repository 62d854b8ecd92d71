/*
 * Creates HOthIActivityPresenter objects for Dagger from a stored ApiService provider and a
 * HOthIActivityContract.View provider. Every get() pulls one value from each and passes them to
 * the presenter's constructor, so each call gives a new presenter. The static create() wraps the
 * two providers in a new factory.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HOthIActivityPresenter_Factory implements Factory<HOthIActivityPresenter> {
    private final Provider<ApiService> apiServiceProvider;

    private final Provider<HOthIActivityContract.View> viewProvider;

    public HOthIActivityPresenter_Factory(Provider<ApiService> apiServiceProvider, Provider<HOthIActivityContract.View> viewProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public HOthIActivityPresenter get() {
        return new HOthIActivityPresenter(apiServiceProvider.get(), viewProvider.get());
    }

    public static HOthIActivityPresenter_Factory create(Provider<ApiService> apiServiceProvider, Provider<HOthIActivityContract.View> viewProvider) {
        return new HOthIActivityPresenter_Factory(apiServiceProvider, viewProvider);
    }
}
