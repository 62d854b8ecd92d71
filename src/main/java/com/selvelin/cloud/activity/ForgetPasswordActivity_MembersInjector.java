/*
 * Fills ForgetPasswordActivity's presenter field from a Provider. injectMembers fetches a
 * presenter on each call and passes it to injectPresenter, which assigns the field directly; this
 * relies on the field not being private.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.ForgetPasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgetPasswordActivity_MembersInjector implements MembersInjector<ForgetPasswordActivity> {
  private final Provider<ForgetPasswordPresenter> presenterProvider;

  public ForgetPasswordActivity_MembersInjector(Provider<ForgetPasswordPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory, equal to calling the constructor with the same provider.
   */
  public static MembersInjector<ForgetPasswordActivity> create(
      Provider<ForgetPasswordPresenter> presenterProvider) {
    return new ForgetPasswordActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ForgetPasswordActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      ForgetPasswordActivity instance, ForgetPasswordPresenter presenter) {
    instance.presenter = presenter;
  }
}
