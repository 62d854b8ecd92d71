/*
 * Assigns BaoJiaInfoActivity.presenter from a Provider whenever injectMembers runs. get is called
 * on every injection, so the provider's scoping decides whether instances are reused. The static
 * injectPresenter assigns an already built presenter directly, bypassing the provider.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.BaoJiaInfoActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaoJiaInfoActivity_MembersInjector implements MembersInjector<BaoJiaInfoActivity> {
  private final Provider<BaoJiaInfoActivityPresenter> presenterProvider;

  public BaoJiaInfoActivity_MembersInjector(
      Provider<BaoJiaInfoActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BaoJiaInfoActivity> create(
      Provider<BaoJiaInfoActivityPresenter> presenterProvider) {
    return new BaoJiaInfoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BaoJiaInfoActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      BaoJiaInfoActivity instance, BaoJiaInfoActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
