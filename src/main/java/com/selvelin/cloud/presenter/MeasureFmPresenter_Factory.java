/*
 * Dagger factory that creates a fresh MeasureFmPresenter on every get(), drawing its ApiService
 * and view from the stored providers.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeasureFmPresenter_Factory implements Factory<MeasureFmPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<MeasureFmContract.View> viewProvider;

  public MeasureFmPresenter_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<MeasureFmContract.View> viewProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public MeasureFmPresenter get() {
    // The service is passed before the view, matching this presenter's constructor order. Both
    // providers are queried on each call and no instance is kept.
    return new MeasureFmPresenter(apiServiceProvider.get(), viewProvider.get());
  }

  public static MeasureFmPresenter_Factory create(
      Provider<ApiService> apiServiceProvider,
      Provider<MeasureFmContract.View> viewProvider) {
    return new MeasureFmPresenter_Factory(apiServiceProvider, viewProvider);
  }
}
