/*
 * Sets CompanyInfoActivity's presenter field from a Provider. injectMembers asks the Provider for
 * a presenter on each call and hands it to the static injectPresenter, which assigns the field
 * directly, so that field must not be private.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.CompanyInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompanyInfoActivity_MembersInjector implements MembersInjector<CompanyInfoActivity> {
  private final Provider<CompanyInfoPresenter> presenterProvider;

  public CompanyInfoActivity_MembersInjector(Provider<CompanyInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CompanyInfoActivity> create(
      Provider<CompanyInfoPresenter> presenterProvider) {
    return new CompanyInfoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CompanyInfoActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CompanyInfoActivity instance,
      CompanyInfoPresenter presenter) {
    instance.presenter = presenter;
  }
}
