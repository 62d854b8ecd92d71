/*
 * Dagger factory for SysMsgPresenter. Each get call takes one value from each provider and builds
 * a new presenter, with the API service first and the view second.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SysMsgPresenter_Factory implements Factory<SysMsgPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SysMsgContract.View> viewProvider;

  public SysMsgPresenter_Factory(
      Provider<ApiService> apiServiceProvider, Provider<SysMsgContract.View> viewProvider) {  
    this.apiServiceProvider = apiServiceProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public SysMsgPresenter get() {  
    return new SysMsgPresenter(apiServiceProvider.get(), viewProvider.get());
  }

  public static SysMsgPresenter_Factory create(
      Provider<ApiService> apiServiceProvider, Provider<SysMsgContract.View> viewProvider) {  
    return new SysMsgPresenter_Factory(apiServiceProvider, viewProvider);
  }
}
