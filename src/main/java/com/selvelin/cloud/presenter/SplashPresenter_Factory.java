/*
 * Dagger factory for SplashPresenter. Each get call builds a new presenter from the current values
 * of the view provider and the API service provider.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final Provider<SplashContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public SplashPresenter_Factory(
      Provider<SplashContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {  
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SplashPresenter get() {  
    // The view comes first here, matching the SplashPresenter constructor, which is the reverse of
    // most factories in this package.
    return new SplashPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static SplashPresenter_Factory create(
      Provider<SplashContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {  
    return new SplashPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
