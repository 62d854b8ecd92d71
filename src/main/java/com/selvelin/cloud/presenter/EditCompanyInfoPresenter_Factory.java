/*
 * Hands Dagger new EditCompanyInfoPresenter objects built from an ApiService and an
 * EditCompanyInfoContract.View. The constructor only stores the two providers, and the values are
 * fetched in get(), once per call. Each presenter therefore gets whatever the providers return at
 * that moment. The static create() is a shortcut for the constructor.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditCompanyInfoPresenter_Factory implements Factory<EditCompanyInfoPresenter> {
    private final Provider<ApiService> apiServiceProvider;

    private final Provider<EditCompanyInfoContract.View> viewProvider;

    public EditCompanyInfoPresenter_Factory(
            Provider<ApiService> apiServiceProvider, Provider<EditCompanyInfoContract.View> viewProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public EditCompanyInfoPresenter get() {
        return new EditCompanyInfoPresenter(apiServiceProvider.get(), viewProvider.get());
    }

    public static EditCompanyInfoPresenter_Factory create(
            Provider<ApiService> apiServiceProvider, Provider<EditCompanyInfoContract.View> viewProvider) {
        return new EditCompanyInfoPresenter_Factory(apiServiceProvider, viewProvider);
    }
}
