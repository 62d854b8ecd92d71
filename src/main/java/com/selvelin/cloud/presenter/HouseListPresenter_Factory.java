/*
 * Dagger factory that builds HouseListPresenter objects. get() asks the view provider and the
 * ApiService provider for values on each call and passes them, view first, to a freshly
 * constructed presenter.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HouseListPresenter_Factory implements Factory<HouseListPresenter> {
  private final Provider<HouseListContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public HouseListPresenter_Factory(
      Provider<HouseListContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public HouseListPresenter get() {
    return new HouseListPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  /**
   * Wraps the two providers without resolving them; resolution happens only inside get().
   */
  public static HouseListPresenter_Factory create(
      Provider<HouseListContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {
    return new HouseListPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
