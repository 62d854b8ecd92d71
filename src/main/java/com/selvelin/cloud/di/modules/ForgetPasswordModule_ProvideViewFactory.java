/*
 * Provides the ForgetPasswordContract.View stored in a ForgetPasswordModule through a Dagger
 * Factory and fails at lookup time if that view is null.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.ForgetPasswordContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ForgetPasswordModule_ProvideViewFactory
    implements Factory<ForgetPasswordContract.View> {
  private final ForgetPasswordModule module;

  public ForgetPasswordModule_ProvideViewFactory(ForgetPasswordModule module) {
    this.module = module;
  }

  @Override
  public ForgetPasswordContract.View get() {
    // Re-reads the module on each request instead of caching, and throws NullPointerException with
    // this message when the view is null.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ForgetPasswordModule_ProvideViewFactory create(ForgetPasswordModule module) {
    return new ForgetPasswordModule_ProvideViewFactory(module);
  }

  public static ForgetPasswordContract.View proxyProvideView(ForgetPasswordModule instance) {
    // Gives the same result as get() for any module passed as the argument, without creating a
    // factory.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
