/*
 * Builds DrawViewPresenter objects for Dagger from two stored providers, one for the ApiService
 * and one for the DrawViewContract.View. Each get() call draws fresh values from both and
 * constructs a new presenter. The static create() returns a factory around the same providers.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrawViewPresenter_Factory implements Factory<DrawViewPresenter> {
    private final Provider<ApiService> apiServiceProvider;

    private final Provider<DrawViewContract.View> viewProvider;

    public DrawViewPresenter_Factory(Provider<ApiService> apiServiceProvider, Provider<DrawViewContract.View> viewProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public DrawViewPresenter get() {
        return new DrawViewPresenter(apiServiceProvider.get(), viewProvider.get());
    }

    public static DrawViewPresenter_Factory create(Provider<ApiService> apiServiceProvider, Provider<DrawViewContract.View> viewProvider) {
        return new DrawViewPresenter_Factory(apiServiceProvider, viewProvider);
    }
}
