/*
 * Makes EffectPicFmPresenter objects on Dagger's request from two stored providers, one giving the
 * ApiService and one the EffectPicFmContract.View. Each get() fetches both values and constructs a
 * new presenter. The static create() wraps the providers in a new factory without calling them.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EffectPicFmPresenter_Factory implements Factory<EffectPicFmPresenter> {
    private final Provider<ApiService> apiServiceProvider;

    private final Provider<EffectPicFmContract.View> viewProvider;

    public EffectPicFmPresenter_Factory(Provider<ApiService> apiServiceProvider, Provider<EffectPicFmContract.View> viewProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public EffectPicFmPresenter get() {
        return new EffectPicFmPresenter(apiServiceProvider.get(), viewProvider.get());
    }

    public static EffectPicFmPresenter_Factory create(Provider<ApiService> apiServiceProvider, Provider<EffectPicFmContract.View> viewProvider) {
        return new EffectPicFmPresenter_Factory(apiServiceProvider, viewProvider);
    }
}
