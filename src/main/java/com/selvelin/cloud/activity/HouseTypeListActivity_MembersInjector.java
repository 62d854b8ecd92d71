/*
 * Puts a HouseTypeListPresenter into HouseTypeListActivity's @Inject field. On each call,
 * injectMembers takes one from the provider and hands it to injectPresenter, which assigns the
 * field directly, so that field must stay non-private. create is a static factory for this
 * injector.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.HouseTypeListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HouseTypeListActivity_MembersInjector implements MembersInjector<HouseTypeListActivity> {
  private final Provider<HouseTypeListPresenter> presenterProvider;

  public HouseTypeListActivity_MembersInjector(Provider<HouseTypeListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HouseTypeListActivity> create(
      Provider<HouseTypeListPresenter> presenterProvider) {
    return new HouseTypeListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HouseTypeListActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(HouseTypeListActivity instance,
      HouseTypeListPresenter presenter) {
    instance.presenter = presenter;
  }
}
