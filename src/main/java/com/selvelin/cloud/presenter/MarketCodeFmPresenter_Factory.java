/*
 * Dagger factory that builds a new MarketCodeFmPresenter on every get() call, taking the view and
 * the ApiService from the two providers it holds.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarketCodeFmPresenter_Factory implements Factory<MarketCodeFmPresenter> {
  private final Provider<MarketCodeFmContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public MarketCodeFmPresenter_Factory(
      Provider<MarketCodeFmContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MarketCodeFmPresenter get() {
    // Both providers are asked again on each call, so nothing is cached here. The arguments go in
    // view-then-service order, matching the presenter's constructor.
    return new MarketCodeFmPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static MarketCodeFmPresenter_Factory create(
      Provider<MarketCodeFmContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    return new MarketCodeFmPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
