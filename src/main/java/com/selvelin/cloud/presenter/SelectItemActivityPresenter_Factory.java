/*
 * Dagger factory that builds a SelectItemActivityPresenter from two providers, one for the API
 * service and one for the view. Every call to get builds a new presenter from fresh values taken
 * from both providers.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectItemActivityPresenter_Factory implements Factory<SelectItemActivityPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SelectItemActivityContract.View> viewProvider;

  public SelectItemActivityPresenter_Factory(
      Provider<ApiService> apiServiceProvider, Provider<SelectItemActivityContract.View> viewProvider) {  
    this.apiServiceProvider = apiServiceProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public SelectItemActivityPresenter get() {  
    // The arguments follow the presenter constructor's order, with the API service first and the
    // view second.
    return new SelectItemActivityPresenter(apiServiceProvider.get(), viewProvider.get());
  }

  public static SelectItemActivityPresenter_Factory create(
      Provider<ApiService> apiServiceProvider, Provider<SelectItemActivityContract.View> viewProvider) {  
    // The static create method only wraps the constructor, so each call returns a new factory.
    return new SelectItemActivityPresenter_Factory(apiServiceProvider, viewProvider);
  }
}
