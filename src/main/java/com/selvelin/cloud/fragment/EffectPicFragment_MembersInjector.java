/*
 * Sets EffectPicFragment's presenter from a Provider. create wraps the provider, injectMembers
 * calls get once per injection, and injectPresenter assigns the result to the fragment's
 * package-private field, which this class can reach because it shares that package.
 */
package com.selvelin.cloud.fragment;

import com.selvelin.cloud.presenter.EffectPicFmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EffectPicFragment_MembersInjector implements MembersInjector<EffectPicFragment> {
  private final Provider<EffectPicFmPresenter> presenterProvider;

  public EffectPicFragment_MembersInjector(Provider<EffectPicFmPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EffectPicFragment> create(
      Provider<EffectPicFmPresenter> presenterProvider) {
    return new EffectPicFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EffectPicFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(EffectPicFragment instance, EffectPicFmPresenter presenter) {
    instance.presenter = presenter;
  }
}
