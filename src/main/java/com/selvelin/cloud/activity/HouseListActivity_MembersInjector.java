/*
 * Assigns HouseListActivity's presenter field. injectMembers takes a presenter from the stored
 * Provider on each call and passes it to injectPresenter, which can also be called directly with
 * any instance and presenter.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.HouseListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HouseListActivity_MembersInjector implements MembersInjector<HouseListActivity> {
  private final Provider<HouseListPresenter> presenterProvider;

  public HouseListActivity_MembersInjector(Provider<HouseListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HouseListActivity> create(
      Provider<HouseListPresenter> presenterProvider) {
    return new HouseListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HouseListActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      HouseListActivity instance, HouseListPresenter presenter) {
    instance.presenter = presenter;
  }
}
