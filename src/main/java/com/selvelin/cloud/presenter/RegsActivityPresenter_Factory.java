package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that constructs a new RegsActivityPresenter on each get(), taking the ApiService
 * and view from the providers it stores.
 */
public final class RegsActivityPresenter_Factory implements Factory<RegsActivityPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<RegsActivityContract.View> viewProvider;

  public RegsActivityPresenter_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<RegsActivityContract.View> viewProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public RegsActivityPresenter get() {
    // The service precedes the view, matching this presenter's constructor. Both providers are
    // queried on every call, so each presenter is separate.
    return new RegsActivityPresenter(apiServiceProvider.get(), viewProvider.get());
  }

  public static RegsActivityPresenter_Factory create(
      Provider<ApiService> apiServiceProvider,
      Provider<RegsActivityContract.View> viewProvider) {
    return new RegsActivityPresenter_Factory(apiServiceProvider, viewProvider);
  }
}
