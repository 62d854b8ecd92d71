/*
 * Supplies a StatisticsActivity with its presenter. create wraps a Provider, and injectMembers
 * asks that Provider for a StatisticsPresenter and stores it in the activity's package-visible
 * presenter field through injectPresenter.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.StatisticsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsActivity_MembersInjector implements MembersInjector<StatisticsActivity> {
  private final Provider<StatisticsPresenter> presenterProvider;

  public StatisticsActivity_MembersInjector(Provider<StatisticsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StatisticsActivity> create(
      Provider<StatisticsPresenter> presenterProvider) {
    return new StatisticsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StatisticsActivity instance) {
    // Calls get once per injection, so whether activities share one presenter depends on how the
    // Provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(StatisticsActivity instance,
      StatisticsPresenter presenter) {
    instance.presenter = presenter;
  }
}
