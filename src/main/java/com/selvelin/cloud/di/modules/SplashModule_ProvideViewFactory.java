/*
 * Gives Dagger the SplashContract.View stored in a SplashModule, whose provideView returns the
 * view passed to its constructor.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.SplashContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashModule_ProvideViewFactory
    implements Factory<SplashContract.View> {
  private final SplashModule module;

  public SplashModule_ProvideViewFactory(SplashModule module) {
    this.module = module;
  }

  /**
   * Null-checked on each call, so a SplashModule built with a null view fails here, when the view
   * is requested, and not at construction.
   */
  @Override
  public SplashContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SplashModule_ProvideViewFactory create(SplashModule module) {
    return new SplashModule_ProvideViewFactory(module);
  }

  public static SplashContract.View proxyProvideView(SplashModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
