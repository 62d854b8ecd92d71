/*
 * Dagger factory for TemplateActivityPresenter. Each get call builds a new presenter from the
 * current values of the API service provider and the view provider, in the constructor's order.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TemplateActivityPresenter_Factory implements Factory<TemplateActivityPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<TemplateActivityContract.View> viewProvider;

  public TemplateActivityPresenter_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<TemplateActivityContract.View> viewProvider) {  
    this.apiServiceProvider = apiServiceProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public TemplateActivityPresenter get() {  
    return new TemplateActivityPresenter(apiServiceProvider.get(), viewProvider.get());
  }

  public static TemplateActivityPresenter_Factory create(
      Provider<ApiService> apiServiceProvider,
      Provider<TemplateActivityContract.View> viewProvider) {  
    // create only wraps the constructor and keeps no presenter, so each get still builds a new
    // one.
    return new TemplateActivityPresenter_Factory(apiServiceProvider, viewProvider);
  }
}
