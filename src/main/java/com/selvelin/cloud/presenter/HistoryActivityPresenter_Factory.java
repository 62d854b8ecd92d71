/*
 * Dagger factory that builds a HistoryActivityPresenter on demand. get() resolves one ApiService
 * and one view from the stored providers on every call and passes them to a new presenter, so no
 * instance is cached here.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryActivityPresenter_Factory implements Factory<HistoryActivityPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<HistoryActivityContract.View> viewProvider;

  public HistoryActivityPresenter_Factory(Provider<ApiService> apiServiceProvider,
      Provider<HistoryActivityContract.View> viewProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public HistoryActivityPresenter get() {
    // The api service goes first and the view second, matching the presenter constructor's
    // parameter order.
    return new HistoryActivityPresenter(apiServiceProvider.get(), viewProvider.get());
  }

  public static HistoryActivityPresenter_Factory create(
      Provider<ApiService> apiServiceProvider,
      Provider<HistoryActivityContract.View> viewProvider) {
    return new HistoryActivityPresenter_Factory(apiServiceProvider, viewProvider);
  }
}
