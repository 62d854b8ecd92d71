/*
 * Dagger's field injector for HouseListFragment: injectMembers gets a HouseListFmPresenter from
 * the stored provider and writes it into the fragment's presenter field through the static
 * injectPresenter, which can also be called on its own.
 */
package com.selvelin.cloud.fragment;

import com.selvelin.cloud.presenter.HouseListFmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HouseListFragment_MembersInjector implements MembersInjector<HouseListFragment> {
  private final Provider<HouseListFmPresenter> presenterProvider;

  public HouseListFragment_MembersInjector(Provider<HouseListFmPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HouseListFragment> create(
      Provider<HouseListFmPresenter> presenterProvider) {
    return new HouseListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HouseListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(HouseListFragment instance, HouseListFmPresenter presenter) {
    // A direct field write from the same package, so presenter in HouseListFragment cannot be
    // private.
    instance.presenter = presenter;
  }
}
