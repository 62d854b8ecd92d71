/*
 * Supplies MarketCodeChangeContract.View to Dagger by delegating to
 * MarketCodeChangeModule.provideView, rejecting a null result in both the instance path and the
 * static path.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.MarketCodeChangeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MarketCodeChangeModule_ProvideViewFactory
    implements Factory<MarketCodeChangeContract.View> {
  private final MarketCodeChangeModule module;

  public MarketCodeChangeModule_ProvideViewFactory(MarketCodeChangeModule module) {
    this.module = module;
  }

  /**
   * Calls provideView anew each time. This class holds no copy, so whether the same view comes
   * back depends on the module.
   */
  @Override
  public MarketCodeChangeContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MarketCodeChangeModule_ProvideViewFactory create(MarketCodeChangeModule module) {
    return new MarketCodeChangeModule_ProvideViewFactory(module);
  }

  /**
   * Needs no factory instance and throws NullPointerException if provideView returns null.
   */
  public static MarketCodeChangeContract.View proxyProvideView(MarketCodeChangeModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
