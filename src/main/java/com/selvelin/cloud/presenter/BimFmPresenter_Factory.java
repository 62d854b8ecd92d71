/*
 * Builds BimFmPresenter instances for Dagger from an ApiService provider and a view provider.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 室内设计
 */

public final class BimFmPresenter_Factory implements Factory<BimFmPresenter> {
	private final Provider<ApiService> apiServiceProvider;

	private final Provider<BimFmContract.View> viewProvider;

	public BimFmPresenter_Factory(Provider<ApiService> apiServiceProvider,
	                              Provider<BimFmContract.View> viewProvider) {
		this.apiServiceProvider = apiServiceProvider;
		this.viewProvider = viewProvider;
	}

	@Override
	public BimFmPresenter get() {
		// Each get call returns a new presenter, with the service first and the view second, both
		// taken fresh from their providers.
		return new BimFmPresenter(apiServiceProvider.get(), viewProvider.get());
	}

	/**
	 * Only wraps the providers for later get calls.
	 */
	public static BimFmPresenter_Factory create(
	Provider<ApiService> apiServiceProvider,
	Provider<BimFmContract.View> viewProvider) {
		return new BimFmPresenter_Factory(apiServiceProvider, viewProvider);
	}
}
