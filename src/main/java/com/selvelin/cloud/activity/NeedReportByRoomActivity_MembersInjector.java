/*
 * Puts a NeedRoomActivityPresenter into NeedReportByRoomActivity through Dagger's MembersInjector
 * interface. injectMembers draws one presenter from the provider on each call and assigns it
 * directly to the activity's package-private presenter field.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.NeedRoomActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NeedReportByRoomActivity_MembersInjector implements MembersInjector<NeedReportByRoomActivity> {
  private final Provider<NeedRoomActivityPresenter> presenterProvider;

  public NeedReportByRoomActivity_MembersInjector(Provider<NeedRoomActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NeedReportByRoomActivity> create(Provider<NeedRoomActivityPresenter> presenterProvider) {
    return new NeedReportByRoomActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NeedReportByRoomActivity instance) {
    // The provider is asked once per injection, so the provider's own binding decides whether
    // activities share a presenter instance.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(NeedReportByRoomActivity instance,
      NeedRoomActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
