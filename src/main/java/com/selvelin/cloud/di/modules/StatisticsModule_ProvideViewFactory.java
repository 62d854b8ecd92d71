/*
 * Supplies StatisticsContract.View to Dagger from StatisticsModule.provideView, rejecting a null
 * result.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.StatisticsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StatisticsModule_ProvideViewFactory
    implements Factory<StatisticsContract.View> {
  private final StatisticsModule module;

  public StatisticsModule_ProvideViewFactory(StatisticsModule module) {
    this.module = module;
  }

  /**
   * Re-reads provideView each time because this class stores no view. A null result becomes a
   * NullPointerException with the message below.
   */
  @Override
  public StatisticsContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StatisticsModule_ProvideViewFactory create(StatisticsModule module) {
    return new StatisticsModule_ProvideViewFactory(module);
  }

  /**
   * Static path for code that holds only a module, with the same null rule as get.
   */
  public static StatisticsContract.View proxyProvideView(StatisticsModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
