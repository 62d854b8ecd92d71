/*
 * Dagger members injector for MineMsgActivity: on each injectMembers call it takes a
 * MineMsgPresenter from the provider and assigns it to the activity's presenter field, which is
 * why that field is package-visible.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.MineMsgPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineMsgActivity_MembersInjector implements MembersInjector<MineMsgActivity> {
  private final Provider<MineMsgPresenter> presenterProvider;

  public MineMsgActivity_MembersInjector(Provider<MineMsgPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MineMsgActivity> create(
      Provider<MineMsgPresenter> presenterProvider) {
    return new MineMsgActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MineMsgActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a component can set the field directly without an injector instance.
   */
  public static void injectPresenter(MineMsgActivity instance, MineMsgPresenter presenter) {
    instance.presenter = presenter;
  }
}
