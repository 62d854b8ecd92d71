/*
 * Dagger factory that produces a new OrderDetailPresenter from an ApiService provider and a view
 * provider on every get() call.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderDetailPresenter_Factory implements Factory<OrderDetailPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<OrderDetailContract.View> viewProvider;

  public OrderDetailPresenter_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<OrderDetailContract.View> viewProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public OrderDetailPresenter get() {
    // The service comes before the view, matching this presenter's constructor. The providers are
    // called afresh each time, so nothing is shared between results.
    return new OrderDetailPresenter(apiServiceProvider.get(), viewProvider.get());
  }

  public static OrderDetailPresenter_Factory create(
      Provider<ApiService> apiServiceProvider,
      Provider<OrderDetailContract.View> viewProvider) {
    return new OrderDetailPresenter_Factory(apiServiceProvider, viewProvider);
  }
}
