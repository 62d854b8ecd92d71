/*
 * Dagger factory that constructs a new NeedCaculFmPresenter on each get(), pulling the ApiService
 * and the view from its two providers.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NeedCaculFmPresenter_Factory implements Factory<NeedCaculFmPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<NeedCaculFmContract.View> viewProvider;

  public NeedCaculFmPresenter_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<NeedCaculFmContract.View> viewProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public NeedCaculFmPresenter get() {
    // The ApiService goes first and the view second, matching the presenter's constructor. Nothing
    // is cached, so repeated calls yield separate presenters.
    return new NeedCaculFmPresenter(apiServiceProvider.get(), viewProvider.get());
  }

  public static NeedCaculFmPresenter_Factory create(
      Provider<ApiService> apiServiceProvider,
      Provider<NeedCaculFmContract.View> viewProvider) {
    return new NeedCaculFmPresenter_Factory(apiServiceProvider, viewProvider);
  }
}
