/*
 * Places a HomePresenter taken from a Dagger Provider into HomeActivity's presenter field.
 * injectMembers gets a new value from the provider on each call and hands it to injectPresenter,
 * which can also be called directly.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<HomePresenter> presenterProvider;

  public HomeActivity_MembersInjector(Provider<HomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeActivity> create(Provider<HomePresenter> presenterProvider) {
    return new HomeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(HomeActivity instance, HomePresenter presenter) {
    instance.presenter = presenter;
  }
}
