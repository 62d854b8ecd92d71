/*
 * Dagger factory for StatisticsPresenter. Each get call builds a new presenter, passing the API
 * service first and the view second, as the constructor requires.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatisticsPresenter_Factory implements Factory<StatisticsPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<StatisticsContract.View> viewProvider;

  public StatisticsPresenter_Factory(
      Provider<ApiService> apiServiceProvider, Provider<StatisticsContract.View> viewProvider) {  
    this.apiServiceProvider = apiServiceProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public StatisticsPresenter get() {  
    return new StatisticsPresenter(apiServiceProvider.get(), viewProvider.get());
  }

  public static StatisticsPresenter_Factory create(
      Provider<ApiService> apiServiceProvider, Provider<StatisticsContract.View> viewProvider) {  
    // create returns a new factory around the same two providers and keeps no instance.
    return new StatisticsPresenter_Factory(apiServiceProvider, viewProvider);
  }
}
