/*
 * Dagger members injector for SplashActivity. On each call, injectMembers takes a presenter from
 * the provider and assigns it to the activity through injectPresenter.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.SplashPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashPresenter> presenterProvider;

  public SplashActivity_MembersInjector(Provider<SplashPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<SplashPresenter> presenterProvider) {
    return new SplashActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Public and static, so it can be called without an injector instance; it assigns the presenter
   * as given.
   */
  public static void injectPresenter(SplashActivity instance, SplashPresenter presenter) {
    instance.presenter = presenter;
  }
}
