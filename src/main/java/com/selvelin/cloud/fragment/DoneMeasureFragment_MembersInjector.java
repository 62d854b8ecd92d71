/*
 * Gives DoneMeasureFragment its presenter. create wraps a Provider, injectMembers takes one
 * DoneMeasurePresenter from it per call, and injectPresenter writes it into the fragment's
 * package-private field, so this class must share the fragment's package.
 */
package com.selvelin.cloud.fragment;

import com.selvelin.cloud.presenter.DoneMeasurePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DoneMeasureFragment_MembersInjector implements MembersInjector<DoneMeasureFragment> {
  private final Provider<DoneMeasurePresenter> presenterProvider;

  public DoneMeasureFragment_MembersInjector(Provider<DoneMeasurePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DoneMeasureFragment> create(
      Provider<DoneMeasurePresenter> presenterProvider) {
    return new DoneMeasureFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DoneMeasureFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DoneMeasureFragment instance,
      DoneMeasurePresenter presenter) {
    instance.presenter = presenter;
  }
}
