/*
 * Builds CompanyInfoPresenter instances for Dagger from an ApiService provider and a view
 * provider.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 设计公司
 */

public final class CompanyInfoPresenter_Factory implements Factory<CompanyInfoPresenter> {
    private final Provider<ApiService> apiServiceProvider;

    private final Provider<CompanyInfoContract.View> viewProvider;

    public CompanyInfoPresenter_Factory(
            Provider<ApiService> apiServiceProvider,
            Provider<CompanyInfoContract.View> viewProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public CompanyInfoPresenter get() {
        // Each get call builds a new presenter from fresh provider values, passing the service
        // before the view as the constructor takes them.
        return new CompanyInfoPresenter(apiServiceProvider.get(), viewProvider.get());
    }

    /**
     * This static helper only wraps the two providers.
     */
    public static CompanyInfoPresenter_Factory create(
            Provider<ApiService> apiServiceProvider,
            Provider<CompanyInfoContract.View> viewProvider) {
        return new CompanyInfoPresenter_Factory(apiServiceProvider, viewProvider);
    }
}
