/*
 * Gives a MeasureFragment its presenter. injectMembers takes one instance from the provider on
 * each call and hands it to the static injectPresenter, which sets the field.
 */
package com.selvelin.cloud.fragment;

import com.selvelin.cloud.presenter.MeasureFmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeasureFragment_MembersInjector implements MembersInjector<MeasureFragment> {
  private final Provider<MeasureFmPresenter> presenterProvider;

  public MeasureFragment_MembersInjector(Provider<MeasureFmPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MeasureFragment> create(
      Provider<MeasureFmPresenter> presenterProvider) {
    return new MeasureFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MeasureFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the package-private presenter field directly, so this class must share the fragment's
   * package.
   */
  public static void injectPresenter(MeasureFragment instance, MeasureFmPresenter presenter) {
    instance.presenter = presenter;
  }
}
