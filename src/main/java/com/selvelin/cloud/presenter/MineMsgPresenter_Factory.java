/*
 * Dagger factory that builds a new MineMsgPresenter from an ApiService provider and a view
 * provider each time get() is called.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MineMsgPresenter_Factory implements Factory<MineMsgPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<MineMsgContract.View> viewProvider;

  public MineMsgPresenter_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<MineMsgContract.View> viewProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public MineMsgPresenter get() {
    // The service comes before the view, the order this presenter's constructor takes. Fresh
    // provider lookups happen on every call.
    return new MineMsgPresenter(apiServiceProvider.get(), viewProvider.get());
  }

  public static MineMsgPresenter_Factory create(
      Provider<ApiService> apiServiceProvider,
      Provider<MineMsgContract.View> viewProvider) {
    return new MineMsgPresenter_Factory(apiServiceProvider, viewProvider);
  }
}
