/*
 * Builds BaoJiaActivityPresenter instances for Dagger from an ApiService provider and a view
 * provider.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 报价清单
 */

public final class BaoJiaActivityPresenter_Factory implements Factory<BaoJiaActivityPresenter> {
	private final Provider<ApiService> apiServiceProvider;

	private final Provider<BaoJiaActivityContract.View> viewProvider;

	public BaoJiaActivityPresenter_Factory(
	Provider<ApiService> apiServiceProvider,
	Provider<BaoJiaActivityContract.View> viewProvider) {
		this.apiServiceProvider = apiServiceProvider;
		this.viewProvider = viewProvider;
	}

	@Override
	public BaoJiaActivityPresenter get() {
		// Each get call makes a new presenter and reads both providers again, passing the service
		// first and the view second, as the constructor takes them.
		return new BaoJiaActivityPresenter(apiServiceProvider.get(), viewProvider.get());
	}

	/**
	 * This static helper just wraps the providers; no presenter exists until get runs.
	 */
	public static BaoJiaActivityPresenter_Factory create(
	Provider<ApiService> apiServiceProvider,
	Provider<BaoJiaActivityContract.View> viewProvider) {
		return new BaoJiaActivityPresenter_Factory(apiServiceProvider, viewProvider);
	}
}
