/*
 * Dagger factory that creates a new PersonallInfoPersenter on every get() from the stored view and
 * ApiService providers.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonallInfoPersenter_Factory implements Factory<PersonallInfoPersenter> {
  private final Provider<PersonallInfoContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public PersonallInfoPersenter_Factory(
      Provider<PersonallInfoContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PersonallInfoPersenter get() {
    // The view goes first and the service second, matching the presenter's constructor. Each call
    // queries both providers again and caches nothing.
    return new PersonallInfoPersenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static PersonallInfoPersenter_Factory create(
      Provider<PersonallInfoContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    return new PersonallInfoPersenter_Factory(viewProvider, apiServiceProvider);
  }
}
