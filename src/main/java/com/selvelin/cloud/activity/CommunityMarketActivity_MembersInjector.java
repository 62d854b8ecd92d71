/*
 * Sets CommunityMarketActivity's presenter field from a Provider. injectMembers asks the Provider
 * for a presenter on each call and passes it to the static injectPresenter, which writes the field
 * directly, so that field must not be private.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.CommunityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommunityMarketActivity_MembersInjector implements MembersInjector<CommunityMarketActivity> {
  private final Provider<CommunityPresenter> presenterProvider;

  public CommunityMarketActivity_MembersInjector(Provider<CommunityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CommunityMarketActivity> create(
      Provider<CommunityPresenter> presenterProvider) {
    return new CommunityMarketActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CommunityMarketActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CommunityMarketActivity instance,
      CommunityPresenter presenter) {
    instance.presenter = presenter;
  }
}
