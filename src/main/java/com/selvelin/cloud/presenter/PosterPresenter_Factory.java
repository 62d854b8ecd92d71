/*
 * Dagger factory that builds a new PosterPresenter each time get() is called, from its view
 * provider and ApiService provider.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PosterPresenter_Factory implements Factory<PosterPresenter> {
  private final Provider<PosterContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public PosterPresenter_Factory(
      Provider<PosterContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PosterPresenter get() {
    // View first, then service, as the presenter's constructor takes them. No instance is kept
    // between calls.
    return new PosterPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static PosterPresenter_Factory create(
      Provider<PosterContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    return new PosterPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
