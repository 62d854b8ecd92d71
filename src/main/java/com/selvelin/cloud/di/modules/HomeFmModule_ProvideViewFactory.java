/*
 * Serves a HomeFmModule's view as a Dagger Factory for HomeFmContract.View and stops with an error
 * when that view is null.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.HomeFmContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeFmModule_ProvideViewFactory
    implements Factory<HomeFmContract.View> {
  private final HomeFmModule module;

  public HomeFmModule_ProvideViewFactory(HomeFmModule module) {
    this.module = module;
  }

  @Override
  public HomeFmContract.View get() {
    // Asks the module each time rather than caching the view; null throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HomeFmModule_ProvideViewFactory create(HomeFmModule module) {
    return new HomeFmModule_ProvideViewFactory(module);
  }

  public static HomeFmContract.View proxyProvideView(HomeFmModule instance) {
    // Static path to the same null-checked view for a module passed in directly.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
