/*
 * Dagger members injector for CodeLoginActivity. It takes a presenter from the provider and writes
 * it into the activity's package-visible presenter field; the static injectPresenter sets that
 * field directly from a given presenter.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.CodeLoginActPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CodeLoginActivity_MembersInjector implements MembersInjector<CodeLoginActivity> {
  private final Provider<CodeLoginActPresenter> presenterProvider;

  public CodeLoginActivity_MembersInjector(
      Provider<CodeLoginActPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CodeLoginActivity> create(
      Provider<CodeLoginActPresenter> presenterProvider) {
    return new CodeLoginActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CodeLoginActivity instance) {
    // Calls get() on each injection; whether that yields a new presenter depends on the provider's
    // scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      CodeLoginActivity instance, CodeLoginActPresenter presenter) {
    instance.presenter = presenter;
  }
}
