/*
 * Assigns BaoJiaActivity.presenter from a Provider whenever injectMembers runs. A fresh get
 * happens on each call, so the provider's scoping decides whether instances are shared. The static
 * injectPresenter sets an already built presenter directly.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.BaoJiaActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaoJiaActivity_MembersInjector implements MembersInjector<BaoJiaActivity> {
  private final Provider<BaoJiaActivityPresenter> presenterProvider;

  public BaoJiaActivity_MembersInjector(Provider<BaoJiaActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BaoJiaActivity> create(
      Provider<BaoJiaActivityPresenter> presenterProvider) {
    return new BaoJiaActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BaoJiaActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BaoJiaActivity instance, BaoJiaActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
