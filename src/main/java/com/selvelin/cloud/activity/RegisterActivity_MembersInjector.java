/*
 * Supplies RegisterActivity's presenter field. injectMembers fetches an instance from the provider
 * on each call and assigns it directly to the field, so that field must not be private. create and
 * the constructor only store the provider.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.RegsActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<RegsActivityPresenter> presenterProvider;

  public RegisterActivity_MembersInjector(Provider<RegsActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<RegsActivityPresenter> presenterProvider) {
    return new RegisterActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RegisterActivity instance, RegsActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
