/*
 * Assigns BannerActivity.presenter from a Provider. injectMembers calls get on each use, so
 * whether activities share a presenter depends on the provider's scoping. The static
 * injectPresenter lets a component assign an already built presenter without going through a
 * provider.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.BannerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BannerActivity_MembersInjector implements MembersInjector<BannerActivity> {
  private final Provider<BannerPresenter> presenterProvider;

  public BannerActivity_MembersInjector(Provider<BannerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BannerActivity> create(Provider<BannerPresenter> presenterProvider) {
    return new BannerActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BannerActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BannerActivity instance, BannerPresenter presenter) {
    instance.presenter = presenter;
  }
}
