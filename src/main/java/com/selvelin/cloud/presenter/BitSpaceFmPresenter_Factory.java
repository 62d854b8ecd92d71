/*
 * Builds BitSpaceFmPresenter instances for Dagger from an ApiService provider and a view provider.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 比空间
 */

public final class BitSpaceFmPresenter_Factory implements Factory<BitSpaceFmPresenter> {
	private final Provider<ApiService> apiServiceProvider;

	private final Provider<BitSpaceFmContract.View> viewProvider;

	public BitSpaceFmPresenter_Factory(
	Provider<ApiService> apiServiceProvider,
	Provider<BitSpaceFmContract.View> viewProvider) {
		this.apiServiceProvider = apiServiceProvider;
		this.viewProvider = viewProvider;
	}

	@Override
	public BitSpaceFmPresenter get() {
		// Each get call makes a new presenter and reads both providers anew, passing the service
		// before the view as the constructor expects.
		return new BitSpaceFmPresenter(apiServiceProvider.get(), viewProvider.get());
	}

	/**
	 * Just wraps the providers; construction waits for get.
	 */
	public static BitSpaceFmPresenter_Factory create(
	Provider<ApiService> apiServiceProvider,
	Provider<BitSpaceFmContract.View> viewProvider) {
		return new BitSpaceFmPresenter_Factory(apiServiceProvider, viewProvider);
	}
}
