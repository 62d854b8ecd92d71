/*
 * Builds FreedomCalculFmPresenter objects for Dagger from providers of an ApiService and a
 * FreedomCalculFmContract.View. The constructor only keeps the providers. Each get() call takes
 * one value from each and constructs a new presenter, and the static create() is the other way to
 * get a factory.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FreedomCalculFmPresenter_Factory implements Factory<FreedomCalculFmPresenter> {
    private final Provider<ApiService> apiServiceProvider;

    private final Provider<FreedomCalculFmContract.View> viewProvider;

    public FreedomCalculFmPresenter_Factory(Provider<ApiService> apiServiceProvider, Provider<FreedomCalculFmContract.View> viewProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public FreedomCalculFmPresenter get() {
        return new FreedomCalculFmPresenter(apiServiceProvider.get(), viewProvider.get());
    }

    public static FreedomCalculFmPresenter_Factory create(Provider<ApiService> apiServiceProvider, Provider<FreedomCalculFmContract.View> viewProvider) {
        return new FreedomCalculFmPresenter_Factory(apiServiceProvider, viewProvider);
    }
}
