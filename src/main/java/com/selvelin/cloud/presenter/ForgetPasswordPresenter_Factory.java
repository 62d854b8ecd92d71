/*
 * Provides ForgetPasswordPresenter objects to Dagger, built from an ApiService and a
 * ForgetPasswordContract.View that it reads from two stored providers. Each get() reads both
 * providers again and returns a new presenter, passing the service first. The static create() is
 * an alternative to calling the constructor.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgetPasswordPresenter_Factory implements Factory<ForgetPasswordPresenter> {
    private final Provider<ApiService> apiServiceProvider;

    private final Provider<ForgetPasswordContract.View> viewProvider;

    public ForgetPasswordPresenter_Factory(Provider<ApiService> apiServiceProvider, Provider<ForgetPasswordContract.View> viewProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public ForgetPasswordPresenter get() {
        return new ForgetPasswordPresenter(apiServiceProvider.get(), viewProvider.get());
    }

    public static ForgetPasswordPresenter_Factory create(Provider<ApiService> apiServiceProvider, Provider<ForgetPasswordContract.View> viewProvider) {
        return new ForgetPasswordPresenter_Factory(apiServiceProvider, viewProvider);
    }
}
