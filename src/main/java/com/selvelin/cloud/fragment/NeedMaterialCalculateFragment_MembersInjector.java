/*
 * Fills the fragment's presenter field from a Provider. injectMembers takes one instance from
 * presenterProvider and hands it to injectPresenter, which writes the package-visible field
 * directly. This works only because the fragment and this class share a package.
 */
package com.selvelin.cloud.fragment;

import com.selvelin.cloud.presenter.NeedCaculFmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NeedMaterialCalculateFragment_MembersInjector implements MembersInjector<NeedMaterialCalculateFragment> {
  private final Provider<NeedCaculFmPresenter> presenterProvider;

  public NeedMaterialCalculateFragment_MembersInjector(Provider<NeedCaculFmPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NeedMaterialCalculateFragment> create(Provider<NeedCaculFmPresenter> presenterProvider) {
    return new NeedMaterialCalculateFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NeedMaterialCalculateFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(NeedMaterialCalculateFragment instance,
      NeedCaculFmPresenter presenter) {
    instance.presenter = presenter;
  }
}
