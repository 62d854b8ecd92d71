/*
 * Dagger factory for HomeFmPresenter that holds a view provider and an ApiService provider and
 * resolves both each time get() is called. Every call yields a fresh presenter.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeFmPresenter_Factory implements Factory<HomeFmPresenter> {
  private final Provider<HomeFmContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public HomeFmPresenter_Factory(
      Provider<HomeFmContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public HomeFmPresenter get() {
    // The view comes first here, matching HomeFmPresenter's constructor order.
    return new HomeFmPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static HomeFmPresenter_Factory create(
      Provider<HomeFmContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {
    return new HomeFmPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
