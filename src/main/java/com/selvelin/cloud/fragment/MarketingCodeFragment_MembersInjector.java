/*
 * Gives a MarketingCodeFragment its presenter. Each injectMembers call asks the provider once and
 * assigns the result through the static injectPresenter.
 */
package com.selvelin.cloud.fragment;

import com.selvelin.cloud.presenter.MarketCodeFmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarketingCodeFragment_MembersInjector implements MembersInjector<MarketingCodeFragment> {
  /**
   * Supplies the presenter; whether each call returns a new or a shared instance depends on the
   * provider.
   */
  private final Provider<MarketCodeFmPresenter> presenterProvider;

  public MarketingCodeFragment_MembersInjector(Provider<MarketCodeFmPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MarketingCodeFragment> create(
      Provider<MarketCodeFmPresenter> presenterProvider) {
    return new MarketingCodeFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MarketingCodeFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the package-private field directly, so this class must stay in the fragment's package.
   */
  public static void injectPresenter(MarketingCodeFragment instance,
      MarketCodeFmPresenter presenter) {
    instance.presenter = presenter;
  }
}
