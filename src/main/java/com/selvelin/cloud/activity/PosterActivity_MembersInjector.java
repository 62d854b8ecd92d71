/*
 * A Dagger members injector for PosterActivity. Each injectMembers call takes a presenter from the
 * provider and writes it into the activity's presenter field.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.PosterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PosterActivity_MembersInjector implements MembersInjector<PosterActivity> {
  private final Provider<PosterPresenter> presenterProvider;

  public PosterActivity_MembersInjector(Provider<PosterPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PosterActivity> create(Provider<PosterPresenter> presenterProvider) {
    return new PosterActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PosterActivity instance) {
    // get() is called on every injection; whether it returns a shared instance depends on the
    // provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PosterActivity instance, PosterPresenter presenter) {
    instance.presenter = presenter;
  }
}
