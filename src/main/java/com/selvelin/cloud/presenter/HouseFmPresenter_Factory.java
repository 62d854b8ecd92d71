/*
 * Dagger factory producing HouseFmPresenter instances. Each get() call resolves the ApiService and
 * view providers again and constructs a new presenter, passing the api service first.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HouseFmPresenter_Factory implements Factory<HouseFmPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<HouseFmContract.View> viewProvider;

  public HouseFmPresenter_Factory(
      Provider<ApiService> apiServiceProvider, Provider<HouseFmContract.View> viewProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public HouseFmPresenter get() {
    return new HouseFmPresenter(apiServiceProvider.get(), viewProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved from them until get() runs.
   */
  public static HouseFmPresenter_Factory create(
      Provider<ApiService> apiServiceProvider, Provider<HouseFmContract.View> viewProvider) {
    return new HouseFmPresenter_Factory(apiServiceProvider, viewProvider);
  }
}
