package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that produces a new SearchListPresenter on every get() from a view provider and
 * an ApiService provider.
 */
public final class SearchListPresenter_Factory implements Factory<SearchListPresenter> {
  private final Provider<SearchListContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public SearchListPresenter_Factory(
      Provider<SearchListContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SearchListPresenter get() {
    // The view comes before the service, the order this presenter's constructor takes. Fresh
    // provider lookups happen per call and nothing is cached.
    return new SearchListPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static SearchListPresenter_Factory create(
      Provider<SearchListContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    return new SearchListPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
