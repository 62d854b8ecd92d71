/*
 * Builds CommunityPresenter instances for Dagger from a view provider and an ApiService provider.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 我的小区
 */

public final class CommunityPresenter_Factory implements Factory<CommunityPresenter> {
    private final Provider<CommunityContract.View> viewProvider;

    private final Provider<ApiService> apiServiceProvider;

    public CommunityPresenter_Factory(
            Provider<CommunityContract.View> viewProvider,
            Provider<ApiService> apiServiceProvider) {
        this.viewProvider = viewProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public CommunityPresenter get() {
        // The view comes first and the service second, matching CommunityPresenter's constructor,
        // and each get call makes a new presenter from fresh provider lookups.
        return new CommunityPresenter(viewProvider.get(), apiServiceProvider.get());
    }

    /**
     * Only stores the providers; no presenter is built until get runs.
     */
    public static CommunityPresenter_Factory create(
            Provider<CommunityContract.View> viewProvider,
            Provider<ApiService> apiServiceProvider) {
        return new CommunityPresenter_Factory(viewProvider, apiServiceProvider);
    }
}
