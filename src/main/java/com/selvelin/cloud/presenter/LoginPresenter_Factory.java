/*
 * Dagger factory that creates LoginPresenter objects. Every get() call draws a view and an
 * ApiService from the stored providers and constructs a new presenter, view first.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<LoginContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public LoginPresenter_Factory(
      Provider<LoginContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public LoginPresenter get() {
    return new LoginPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  /**
   * Wraps the providers only; resolution is deferred to get().
   */
  public static LoginPresenter_Factory create(
      Provider<LoginContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {
    return new LoginPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
