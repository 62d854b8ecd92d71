/*
 * Supplies DoneMeasurePresenter objects to Dagger, pulling an ApiService and a
 * DoneMeasureContract.View from its two stored providers. Every get() asks both providers again
 * and builds a new presenter, so whether values are shared depends on how those providers are
 * scoped. The static create() is the other way to build the factory.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DoneMeasurePresenter_Factory implements Factory<DoneMeasurePresenter> {
    private final Provider<ApiService> apiServiceProvider;

    private final Provider<DoneMeasureContract.View> viewProvider;

    public DoneMeasurePresenter_Factory(Provider<ApiService> apiServiceProvider, Provider<DoneMeasureContract.View> viewProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public DoneMeasurePresenter get() {
        return new DoneMeasurePresenter(apiServiceProvider.get(), viewProvider.get());
    }

    public static DoneMeasurePresenter_Factory create(Provider<ApiService> apiServiceProvider, Provider<DoneMeasureContract.View> viewProvider) {
        return new DoneMeasurePresenter_Factory(apiServiceProvider, viewProvider);
    }
}
