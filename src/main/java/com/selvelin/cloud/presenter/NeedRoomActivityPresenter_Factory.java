package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NeedRoomActivityPresenter. Each get() builds a new instance from the current
 * ApiService and view supplied by the stored providers.
 */
public final class NeedRoomActivityPresenter_Factory implements Factory<NeedRoomActivityPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<NeedRoomActivityContract.View> viewProvider;

  public NeedRoomActivityPresenter_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<NeedRoomActivityContract.View> viewProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public NeedRoomActivityPresenter get() {
    // The service is passed first and the view second, as this presenter's constructor expects.
    // Both providers are consulted anew on every call, so each presenter gets whatever they
    // currently return.
    return new NeedRoomActivityPresenter(apiServiceProvider.get(), viewProvider.get());
  }

  public static NeedRoomActivityPresenter_Factory create(
      Provider<ApiService> apiServiceProvider,
      Provider<NeedRoomActivityContract.View> viewProvider) {
    return new NeedRoomActivityPresenter_Factory(apiServiceProvider, viewProvider);
  }
}
