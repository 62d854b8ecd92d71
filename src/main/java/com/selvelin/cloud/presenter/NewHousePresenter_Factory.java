/*
 * Dagger factory that makes a new NewHousePresenter on each get(), using the ApiService and view
 * taken from its providers.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewHousePresenter_Factory implements Factory<NewHousePresenter> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<NewHouseContract.View> viewProvider;

  public NewHousePresenter_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<NewHouseContract.View> viewProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public NewHousePresenter get() {
    // The ApiService precedes the view, matching the presenter's constructor. The providers are
    // queried per call and no presenter is retained.
    return new NewHousePresenter(apiServiceProvider.get(), viewProvider.get());
  }

  public static NewHousePresenter_Factory create(
      Provider<ApiService> apiServiceProvider,
      Provider<NewHouseContract.View> viewProvider) {
    return new NewHousePresenter_Factory(apiServiceProvider, viewProvider);
  }
}
