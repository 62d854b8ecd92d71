/*
 * Gives Dagger the PosterContract.View that PosterModule.provideView returns, refusing null.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.PosterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PosterModule_ProvideViewFactory
    implements Factory<PosterContract.View> {
  private final PosterModule module;

  public PosterModule_ProvideViewFactory(PosterModule module) {
    this.module = module;
  }

  /**
   * Each request calls the module again because nothing is cached, and a null view throws
   * NullPointerException here.
   */
  @Override
  public PosterContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PosterModule_ProvideViewFactory create(PosterModule module) {
    return new PosterModule_ProvideViewFactory(module);
  }

  /**
   * Static route for a caller holding only the module, with the same null rule as get.
   */
  public static PosterContract.View proxyProvideView(PosterModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
