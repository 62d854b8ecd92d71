/*
 * Supplies MeasureFmContract.View to Dagger from MeasureFmModule.provideView, with a null check on
 * each path.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.MeasureFmContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MeasureFmModule_ProvideViewFactory
    implements Factory<MeasureFmContract.View> {
  private final MeasureFmModule module;

  public MeasureFmModule_ProvideViewFactory(MeasureFmModule module) {
    this.module = module;
  }

  /**
   * Nothing is stored here, so every request re-reads provideView. A null result throws
   * NullPointerException with the message below instead of being injected.
   */
  @Override
  public MeasureFmContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MeasureFmModule_ProvideViewFactory create(MeasureFmModule module) {
    return new MeasureFmModule_ProvideViewFactory(module);
  }

  /**
   * Static form for code that holds only the module.
   */
  public static MeasureFmContract.View proxyProvideView(MeasureFmModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
