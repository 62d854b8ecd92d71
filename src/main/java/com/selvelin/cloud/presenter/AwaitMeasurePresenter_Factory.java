/*
 * Builds AwaitMeasurePresenter instances for Dagger. Each get call pulls an ApiService and a view
 * from the stored providers and passes them in the order the presenter constructor takes.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AwaitMeasurePresenter_Factory implements Factory<AwaitMeasurePresenter> {
    private final Provider<ApiService> apiServiceProvider;

    private final Provider<AwaitMeasureContract.View> viewProvider;

    public AwaitMeasurePresenter_Factory(
            Provider<ApiService> apiServiceProvider, Provider<AwaitMeasureContract.View> viewProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public AwaitMeasurePresenter get() {
        // Nothing is cached: each call constructs a new presenter from whatever the providers
        // return at that moment.
        return new AwaitMeasurePresenter(apiServiceProvider.get(), viewProvider.get());
    }

    public static AwaitMeasurePresenter_Factory create(
            Provider<ApiService> apiServiceProvider, Provider<AwaitMeasureContract.View> viewProvider) {
        return new AwaitMeasurePresenter_Factory(apiServiceProvider, viewProvider);
    }
}
