/*
 * Supplies a SystemMessageListActivity with its presenter. create wraps a Provider, and
 * injectMembers asks that Provider for a SysMsgPresenter and assigns it to the activity's
 * package-visible presenter field through injectPresenter.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.SysMsgPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SystemMessageListActivity_MembersInjector implements MembersInjector<SystemMessageListActivity> {
  private final Provider<SysMsgPresenter> presenterProvider;

  public SystemMessageListActivity_MembersInjector(Provider<SysMsgPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SystemMessageListActivity> create(
      Provider<SysMsgPresenter> presenterProvider) {
    return new SystemMessageListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SystemMessageListActivity instance) {
    // One get per injection, so whether activities share one presenter depends on how the Provider
    // is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SystemMessageListActivity instance,
      SysMsgPresenter presenter) {
    instance.presenter = presenter;
  }
}
