/*
 * Builds BaoJiaRoomPresenter instances for Dagger from an ApiService provider and a view provider.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 报价清单
 */

public final class BaoJiaRoomPresenter_Factory implements Factory<BaoJiaRoomPresenter> {
	private final Provider<ApiService> apiServiceProvider;

	private final Provider<BaoJiaRoomContract.View> viewProvider;

	public BaoJiaRoomPresenter_Factory(
	Provider<ApiService> apiServiceProvider,
	Provider<BaoJiaRoomContract.View> viewProvider) {
		this.apiServiceProvider = apiServiceProvider;
		this.viewProvider = viewProvider;
	}

	@Override
	public BaoJiaRoomPresenter get() {
		// Every get call builds a new presenter from the current provider values, passing the
		// service first and the view second.
		return new BaoJiaRoomPresenter(apiServiceProvider.get(), viewProvider.get());
	}

	/**
	 * Wraps the providers only; nothing is constructed here.
	 */
	public static BaoJiaRoomPresenter_Factory create(
	Provider<ApiService> apiServiceProvider,
	Provider<BaoJiaRoomContract.View> viewProvider) {
		return new BaoJiaRoomPresenter_Factory(apiServiceProvider, viewProvider);
	}
}
