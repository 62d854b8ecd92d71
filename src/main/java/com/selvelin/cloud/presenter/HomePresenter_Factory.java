/*
 * Dagger factory that creates a HomePresenter from a view provider and an ApiService provider.
 * get() draws fresh values from both each time and builds a new presenter, and create() only wraps
 * the providers.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final Provider<HomeContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public HomePresenter_Factory(
      Provider<HomeContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public HomePresenter get() {
    // Views come first in HomePresenter's constructor, unlike several other presenters in this
    // package.
    return new HomePresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static HomePresenter_Factory create(
      Provider<HomeContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {
    return new HomePresenter_Factory(viewProvider, apiServiceProvider);
  }
}
