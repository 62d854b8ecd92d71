/*
 * Supplies DrawingActivity with its presenter: injectMembers asks the provider for a
 * DrawActivityPresenter on every call and writes it into the activity's presenter field through
 * injectPresenter, which can also be called directly with a ready presenter.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.DrawActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrawingActivity_MembersInjector implements MembersInjector<DrawingActivity> {
  private final Provider<DrawActivityPresenter> presenterProvider;

  public DrawingActivity_MembersInjector(Provider<DrawActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DrawingActivity> create(
      Provider<DrawActivityPresenter> presenterProvider) {
    return new DrawingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DrawingActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DrawingActivity instance, DrawActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
