/*
 * Exposes the view held by a DoneMeasureModule as a Dagger Factory, so each injection point that
 * asks for DoneMeasureContract.View gets that object.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.DoneMeasureContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DoneMeasureModule_ProvideViewFactory
    implements Factory<DoneMeasureContract.View> {
  private final DoneMeasureModule module;

  public DoneMeasureModule_ProvideViewFactory(DoneMeasureModule module) {
    this.module = module;
  }

  @Override
  public DoneMeasureContract.View get() {
    // Calls provideView afresh each time rather than caching it, and a null view throws
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DoneMeasureModule_ProvideViewFactory create(DoneMeasureModule module) {
    return new DoneMeasureModule_ProvideViewFactory(module);
  }

  public static DoneMeasureContract.View proxyProvideView(DoneMeasureModule instance) {
    // Does the same as get() for a module handed in directly, so no factory instance is needed.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
