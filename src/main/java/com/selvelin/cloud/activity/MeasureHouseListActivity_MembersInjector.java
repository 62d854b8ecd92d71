/*
 * Fills MeasureHouseListActivity's presenter field from a Dagger Provider: create wraps the
 * provider, and injectMembers asks it for a presenter and assigns it through injectPresenter.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.MHActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeasureHouseListActivity_MembersInjector implements MembersInjector<MeasureHouseListActivity> {
  private final Provider<MHActivityPresenter> presenterProvider;

  public MeasureHouseListActivity_MembersInjector(Provider<MHActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MeasureHouseListActivity> create(
      Provider<MHActivityPresenter> presenterProvider) {
    return new MeasureHouseListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MeasureHouseListActivity instance) {
    // Each call fetches from the provider again, so whether activities share a presenter depends
    // on how the provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MeasureHouseListActivity instance,
      MHActivityPresenter presenter) {
    // The field is written directly, which is why presenter is package-visible rather than private
    // in the activity.
    instance.presenter = presenter;
  }
}
