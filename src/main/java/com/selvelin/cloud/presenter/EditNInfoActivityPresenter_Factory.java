/*
 * Produces EditNInfoActivityPresenter objects for Dagger, taking an ApiService and an
 * EditNInfoActivityContract.View from the providers given to its constructor. Nothing is cached:
 * each get() call pulls from both providers and returns a new presenter. The static create() gives
 * a factory that wraps those providers.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditNInfoActivityPresenter_Factory implements Factory<EditNInfoActivityPresenter> {
    private final Provider<ApiService> apiServiceProvider;

    private final Provider<EditNInfoActivityContract.View> viewProvider;

    public EditNInfoActivityPresenter_Factory(Provider<ApiService> apiServiceProvider, Provider<EditNInfoActivityContract.View> viewProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public EditNInfoActivityPresenter get() {
        return new EditNInfoActivityPresenter(apiServiceProvider.get(), viewProvider.get());
    }

    public static EditNInfoActivityPresenter_Factory create(Provider<ApiService> apiServiceProvider, Provider<EditNInfoActivityContract.View> viewProvider) {
        return new EditNInfoActivityPresenter_Factory(apiServiceProvider, viewProvider);
    }
}
