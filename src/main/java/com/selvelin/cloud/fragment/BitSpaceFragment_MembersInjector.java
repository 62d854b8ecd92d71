/*
 * Sets the presenter field of a BitSpaceFragment from a Provider. The fragment's Dagger component
 * calls injectMembers, which fetches one presenter per call and assigns it through
 * injectPresenter. The field is package-private, so this class has to sit in the same package.
 */
package com.selvelin.cloud.fragment;

import com.selvelin.cloud.presenter.BitSpaceFmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BitSpaceFragment_MembersInjector implements MembersInjector<BitSpaceFragment> {
  private final Provider<BitSpaceFmPresenter> presenterProvider;

  public BitSpaceFragment_MembersInjector(Provider<BitSpaceFmPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BitSpaceFragment> create(
      Provider<BitSpaceFmPresenter> presenterProvider) {
    return new BitSpaceFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BitSpaceFragment instance) {
    // get() runs on every call, so each injection takes whatever the provider hands out at that
    // moment.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BitSpaceFragment instance, BitSpaceFmPresenter presenter) {
    instance.presenter = presenter;
  }
}
