/*
 * Connects a HouseListFmModule to Dagger's Factory interface, so that injections of
 * HouseListFmContract.View get the module's view and never get null.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.HouseListFmContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HouseListFmModule_ProvideViewFactory
    implements Factory<HouseListFmContract.View> {
  private final HouseListFmModule module;

  public HouseListFmModule_ProvideViewFactory(HouseListFmModule module) {
    this.module = module;
  }

  @Override
  public HouseListFmContract.View get() {
    // Fetches the view from the module anew on each call; if it is null, a NullPointerException
    // with this message is thrown.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HouseListFmModule_ProvideViewFactory create(HouseListFmModule module) {
    return new HouseListFmModule_ProvideViewFactory(module);
  }

  public static HouseListFmContract.View proxyProvideView(HouseListFmModule instance) {
    // Returns the same null-checked view as get() for a module passed in, so no factory instance
    // is required.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
