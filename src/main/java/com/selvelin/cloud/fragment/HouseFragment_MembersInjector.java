/*
 * Dagger's field injector for HouseFragment: injectMembers takes one HouseFmPresenter from the
 * stored provider and writes it into the fragment's presenter field through injectPresenter.
 */
package com.selvelin.cloud.fragment;

import com.selvelin.cloud.presenter.HouseFmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HouseFragment_MembersInjector implements MembersInjector<HouseFragment> {
  private final Provider<HouseFmPresenter> presenterProvider;

  public HouseFragment_MembersInjector(Provider<HouseFmPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HouseFragment> create(Provider<HouseFmPresenter> presenterProvider) {
    return new HouseFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HouseFragment instance) {
    // Each call asks the provider again; whether that gives a new presenter depends on how the
    // provider is bound.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(HouseFragment instance, HouseFmPresenter presenter) {
    instance.presenter = presenter;
  }
}
