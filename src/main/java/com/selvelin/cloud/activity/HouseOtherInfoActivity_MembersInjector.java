/*
 * Supplies the activity's presenter. injectMembers takes one presenter from the provider on each
 * call and passes it to injectPresenter, which writes the package-visible field directly.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.HOthIActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HouseOtherInfoActivity_MembersInjector implements MembersInjector<HouseOtherInfoActivity> {
  private final Provider<HOthIActivityPresenter> presenterProvider;

  public HouseOtherInfoActivity_MembersInjector(Provider<HOthIActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HouseOtherInfoActivity> create(Provider<HOthIActivityPresenter> presenterProvider) {
    return new HouseOtherInfoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HouseOtherInfoActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Can also be called on its own to set a presenter without going through a provider.
   */
  public static void injectPresenter(HouseOtherInfoActivity instance,
      HOthIActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
