/*
 * Creates EditNeedActivityPresenter objects for Dagger. It stores a provider for the ApiService
 * and one for the EditNeedActivityContract.View, and each get() call reads both and passes them to
 * the presenter's constructor. The result is a new presenter every time. The static create()
 * builds the factory from the same two providers.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditNeedActivityPresenter_Factory implements Factory<EditNeedActivityPresenter> {
    private final Provider<ApiService> apiServiceProvider;

    private final Provider<EditNeedActivityContract.View> viewProvider;

    public EditNeedActivityPresenter_Factory(Provider<ApiService> apiServiceProvider, Provider<EditNeedActivityContract.View> viewProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public EditNeedActivityPresenter get() {
        return new EditNeedActivityPresenter(apiServiceProvider.get(), viewProvider.get());
    }

    public static EditNeedActivityPresenter_Factory create(Provider<ApiService> apiServiceProvider, Provider<EditNeedActivityContract.View> viewProvider) {
        return new EditNeedActivityPresenter_Factory(apiServiceProvider, viewProvider);
    }
}
