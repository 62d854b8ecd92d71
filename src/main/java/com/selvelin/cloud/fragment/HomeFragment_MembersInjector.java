/*
 * Sets the presenter field of a HomeFragment from a Provider. injectMembers asks the provider for
 * one presenter on each call and hands it to the static injectPresenter, which makes the
 * assignment.
 */
package com.selvelin.cloud.fragment;

import com.selvelin.cloud.presenter.HomeFmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<HomeFmPresenter> presenterProvider;

  public HomeFragment_MembersInjector(Provider<HomeFmPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<HomeFmPresenter> presenterProvider) {
    return new HomeFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Whether get returns a new presenter or a shared one depends on the provider passed to
    // create.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(HomeFragment instance, HomeFmPresenter presenter) {
    instance.presenter = presenter;
  }
}
