/*
 * Dagger factory for VisitorPresenter. Each get call builds a new presenter, passing the view
 * first and the API service second, as this presenter's constructor requires.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VisitorPresenter_Factory implements Factory<VisitorPresenter> {
  private final Provider<VisitorContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public VisitorPresenter_Factory(
      Provider<VisitorContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {  
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public VisitorPresenter get() {  
    return new VisitorPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static VisitorPresenter_Factory create(
      Provider<VisitorContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {  
    return new VisitorPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
