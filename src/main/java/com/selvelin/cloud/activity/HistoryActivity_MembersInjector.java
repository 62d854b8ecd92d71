/*
 * Places a HistoryActivityPresenter from a Dagger Provider into HistoryActivity's package-private
 * presenter field. injectMembers takes one instance per call from the provider and passes it to
 * injectPresenter, which can also be called directly with a presenter that is already built.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.HistoryActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryActivity_MembersInjector implements MembersInjector<HistoryActivity> {
  private final Provider<HistoryActivityPresenter> presenterProvider;

  public HistoryActivity_MembersInjector(Provider<HistoryActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HistoryActivity> create(
      Provider<HistoryActivityPresenter> presenterProvider) {
    return new HistoryActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HistoryActivity instance) {
    // get is called on every injection, so the provider's own scoping decides whether activities
    // share a presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(HistoryActivity instance,
      HistoryActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
