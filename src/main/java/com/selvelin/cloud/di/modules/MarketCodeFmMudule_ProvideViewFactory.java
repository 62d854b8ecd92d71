/*
 * Supplies MarketCodeFmContract.View to Dagger by calling provideView on a held MarketCodeFmMudule
 * instance, either through the Factory get method or through the static proxy.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.MarketCodeFmContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MarketCodeFmMudule_ProvideViewFactory
    implements Factory<MarketCodeFmContract.View> {
  private final MarketCodeFmMudule module;

  public MarketCodeFmMudule_ProvideViewFactory(MarketCodeFmMudule module) {
    this.module = module;
  }

  @Override
  public MarketCodeFmContract.View get() {
    // Throws a NullPointerException with this message when the module's stored view is null,
    // because provideView is not marked nullable.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MarketCodeFmMudule_ProvideViewFactory create(MarketCodeFmMudule module) {
    return new MarketCodeFmMudule_ProvideViewFactory(module);
  }

  /**
   * Static form of get for callers that have a module instance but no factory; it applies the same
   * null check.
   */
  public static MarketCodeFmContract.View proxyProvideView(MarketCodeFmMudule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
