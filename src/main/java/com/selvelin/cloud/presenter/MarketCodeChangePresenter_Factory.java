/*
 * Dagger factory that produces MarketCodeChangePresenter objects. Each get() call resolves the
 * view provider and the ApiService provider again and builds a new presenter from them. Nothing is
 * cached between calls.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarketCodeChangePresenter_Factory
    implements Factory<MarketCodeChangePresenter> {
  private final Provider<MarketCodeChangeContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public MarketCodeChangePresenter_Factory(
      Provider<MarketCodeChangeContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MarketCodeChangePresenter get() {
    return new MarketCodeChangePresenter(viewProvider.get(), apiServiceProvider.get());
  }

  /**
   * Static constructor wrapper; the providers are only stored, not consulted, until get() is
   * invoked.
   */
  public static MarketCodeChangePresenter_Factory create(
      Provider<MarketCodeChangeContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    return new MarketCodeChangePresenter_Factory(viewProvider, apiServiceProvider);
  }
}
