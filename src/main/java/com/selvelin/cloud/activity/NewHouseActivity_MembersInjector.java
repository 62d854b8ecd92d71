/*
 * Dagger members injector for NewHouseActivity. injectMembers takes a presenter from the provider
 * and assigns it to the activity's package-private presenter field; whether each call gets a new
 * presenter depends on the provider.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.NewHousePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewHouseActivity_MembersInjector implements MembersInjector<NewHouseActivity> {
  private final Provider<NewHousePresenter> presenterProvider;

  public NewHouseActivity_MembersInjector(Provider<NewHousePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NewHouseActivity> create(Provider<NewHousePresenter> presenterProvider) {
    return new NewHouseActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NewHouseActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so a caller can assign an already built presenter without going through a provider.
   */
  public static void injectPresenter(NewHouseActivity instance, NewHousePresenter presenter) {
    instance.presenter = presenter;
  }
}
