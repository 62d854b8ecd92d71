/*
 * Builds a DesignFmPresenter whenever Dagger asks, taking an ApiService and a
 * DesignFmContract.View from its two stored providers. Each get() call asks both providers again
 * and returns a new presenter. The static create() wraps the same two providers in a new factory.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DesignFmPresenter_Factory implements Factory<DesignFmPresenter> {
    private final Provider<ApiService> apiServiceProvider;

    private final Provider<DesignFmContract.View> viewProvider;

    public DesignFmPresenter_Factory(Provider<ApiService> apiServiceProvider, Provider<DesignFmContract.View> viewProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public DesignFmPresenter get() {
        return new DesignFmPresenter(apiServiceProvider.get(), viewProvider.get());
    }

    public static DesignFmPresenter_Factory create(Provider<ApiService> apiServiceProvider, Provider<DesignFmContract.View> viewProvider) {
        return new DesignFmPresenter_Factory(apiServiceProvider, viewProvider);
    }
}
