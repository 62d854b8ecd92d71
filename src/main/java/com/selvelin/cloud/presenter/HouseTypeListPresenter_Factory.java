/*
 * Dagger factory for HouseTypeListPresenter that holds a view provider and an ApiService provider.
 * Each get() resolves both again and passes them, view first, to a brand-new presenter instance.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HouseTypeListPresenter_Factory implements Factory<HouseTypeListPresenter> {
  private final Provider<HouseTypeListContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public HouseTypeListPresenter_Factory(
      Provider<HouseTypeListContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public HouseTypeListPresenter get() {
    return new HouseTypeListPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  /**
   * Only captures the providers; nothing is resolved from them until get() runs.
   */
  public static HouseTypeListPresenter_Factory create(
      Provider<HouseTypeListContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    return new HouseTypeListPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
