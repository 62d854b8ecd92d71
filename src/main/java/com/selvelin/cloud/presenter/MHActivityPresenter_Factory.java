/*
 * Dagger factory for MHActivityPresenter that stores an ApiService provider and a view provider.
 * Each get() call resolves them again and passes them, api service first, into a new presenter.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MHActivityPresenter_Factory implements Factory<MHActivityPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<MHActivityContract.View> viewProvider;

  public MHActivityPresenter_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<MHActivityContract.View> viewProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public MHActivityPresenter get() {
    // Argument order follows MHActivityPresenter's constructor, api service first and view second.
    return new MHActivityPresenter(apiServiceProvider.get(), viewProvider.get());
  }

  public static MHActivityPresenter_Factory create(
      Provider<ApiService> apiServiceProvider,
      Provider<MHActivityContract.View> viewProvider) {
    return new MHActivityPresenter_Factory(apiServiceProvider, viewProvider);
  }
}
