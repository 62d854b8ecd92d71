/*
 * Gives Dagger the LoginContract.View held by a LoginModule. Both get and the static
 * proxyProvideView call provideView and null-check its result.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.LoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModule_ProvideViewFactory
    implements Factory<LoginContract.View> {
  private final LoginModule module;

  public LoginModule_ProvideViewFactory(LoginModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached, so each call asks the module again. A LoginModule built with a null view
   * fails here with NullPointerException, not when the module is made.
   */
  @Override
  public LoginContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoginModule_ProvideViewFactory create(LoginModule module) {
    return new LoginModule_ProvideViewFactory(module);
  }

  public static LoginContract.View proxyProvideView(LoginModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
