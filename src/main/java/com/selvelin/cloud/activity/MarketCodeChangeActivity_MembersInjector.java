/*
 * Fills the activity's injected presenter field from a provider, fetching one presenter on each
 * injectMembers call. The static injectPresenter writes the package-visible field directly, which
 * is why this class sits in the activity's package.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.MarketCodeChangePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarketCodeChangeActivity_MembersInjector
    implements MembersInjector<MarketCodeChangeActivity> {
  private final Provider<MarketCodeChangePresenter> presenterProvider;

  public MarketCodeChangeActivity_MembersInjector(
      Provider<MarketCodeChangePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MarketCodeChangeActivity> create(
      Provider<MarketCodeChangePresenter> presenterProvider) {
    return new MarketCodeChangeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MarketCodeChangeActivity instance) {
    // Provider.get is called on every injection, so whether the same presenter comes back depends
    // on how the provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      MarketCodeChangeActivity instance, MarketCodeChangePresenter presenter) {
    instance.presenter = presenter;
  }
}
