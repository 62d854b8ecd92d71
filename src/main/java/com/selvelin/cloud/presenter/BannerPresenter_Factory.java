/*
 * Builds BannerPresenter instances for Dagger from a view provider and an ApiService provider.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 轮播图
 */

public final class BannerPresenter_Factory implements Factory<BannerPresenter> {
	private final Provider<BannerContract.View> viewProvider;

	private final Provider<ApiService> apiServiceProvider;

	public BannerPresenter_Factory(
	Provider<BannerContract.View> viewProvider,
	Provider<ApiService> apiServiceProvider) {
		this.viewProvider = viewProvider;
		this.apiServiceProvider = apiServiceProvider;
	}

	@Override
	public BannerPresenter get() {
		// The view comes first here, matching the BannerPresenter constructor, and each get call
		// makes a new presenter.
		return new BannerPresenter(viewProvider.get(), apiServiceProvider.get());
	}

	/**
	 * create only wraps the two providers; no presenter is built until get runs.
	 */
	public static BannerPresenter_Factory create(
	Provider<BannerContract.View> viewProvider,
	Provider<ApiService> apiServiceProvider) {
		return new BannerPresenter_Factory(viewProvider, apiServiceProvider);
	}
}
