/*
 * Builds BaoJiaInfoActivityPresenter instances for Dagger from an ApiService provider and a view
 * provider.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 报价清单
 */

public final class BaoJiaInfoActivityPresenter_Factory implements Factory<BaoJiaInfoActivityPresenter> {
	private final Provider<ApiService> apiServiceProvider;

	private final Provider<BaoJiaInfoActivityContract.View> viewProvider;

	public BaoJiaInfoActivityPresenter_Factory(
	Provider<ApiService> apiServiceProvider,
	Provider<BaoJiaInfoActivityContract.View> viewProvider) {
		this.apiServiceProvider = apiServiceProvider;
		this.viewProvider = viewProvider;
	}

	@Override
	public BaoJiaInfoActivityPresenter get() {
		// Every get call produces a new presenter, built from fresh provider lookups with the
		// service passed before the view.
		return new BaoJiaInfoActivityPresenter(apiServiceProvider.get(), viewProvider.get());
	}

	/**
	 * Only stores the providers; construction waits until get is called.
	 */
	public static BaoJiaInfoActivityPresenter_Factory create(
	Provider<ApiService> apiServiceProvider,
	Provider<BaoJiaInfoActivityContract.View> viewProvider) {
		return new BaoJiaInfoActivityPresenter_Factory(apiServiceProvider, viewProvider);
	}
}
