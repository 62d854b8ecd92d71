/*
 * Exposes BannerModule.provideView as a Factory for BannerContract.View, with a non-null check on
 * every result.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.BannerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BannerModule_ProvideViewFactory
    implements Factory<BannerContract.View> {
  private final BannerModule module;

  public BannerModule_ProvideViewFactory(BannerModule module) {
    this.module = module;
  }

  @Override
  public BannerContract.View get() {
    // Nothing is cached here; each get reads the module again, and a BannerModule built with a
    // null view makes this throw NullPointerException.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BannerModule_ProvideViewFactory create(BannerModule module) {
    return new BannerModule_ProvideViewFactory(module);
  }

  /**
   * Applies the same check as get, for callers that hold only a module instance.
   */
  public static BannerContract.View proxyProvideView(BannerModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
