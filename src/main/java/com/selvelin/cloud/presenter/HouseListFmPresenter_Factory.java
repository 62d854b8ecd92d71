/*
 * Dagger factory for HouseListFmPresenter that keeps an ApiService provider and a view provider
 * and calls each once per get(). The result is a new presenter every time, built with the api
 * service first.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HouseListFmPresenter_Factory implements Factory<HouseListFmPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<HouseListFmContract.View> viewProvider;

  public HouseListFmPresenter_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<HouseListFmContract.View> viewProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public HouseListFmPresenter get() {
    // Nothing is cached, so two get() calls return two distinct presenters.
    return new HouseListFmPresenter(apiServiceProvider.get(), viewProvider.get());
  }

  public static HouseListFmPresenter_Factory create(
      Provider<ApiService> apiServiceProvider,
      Provider<HouseListFmContract.View> viewProvider) {
    return new HouseListFmPresenter_Factory(apiServiceProvider, viewProvider);
  }
}
