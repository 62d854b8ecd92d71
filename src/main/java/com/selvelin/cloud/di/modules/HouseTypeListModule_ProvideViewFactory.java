/*
 * Gives Dagger access to the HouseTypeListContract.View held by a HouseTypeListModule through the
 * Factory interface, raising an error when that view is null.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.HouseTypeListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HouseTypeListModule_ProvideViewFactory
    implements Factory<HouseTypeListContract.View> {
  private final HouseTypeListModule module;

  public HouseTypeListModule_ProvideViewFactory(HouseTypeListModule module) {
    this.module = module;
  }

  @Override
  public HouseTypeListContract.View get() {
    // Reads the view from the module on each call; since the module keeps one view, every call
    // returns it, or NullPointerException is thrown if it is null.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HouseTypeListModule_ProvideViewFactory create(HouseTypeListModule module) {
    return new HouseTypeListModule_ProvideViewFactory(module);
  }

  public static HouseTypeListContract.View proxyProvideView(HouseTypeListModule instance) {
    // Same null-checked lookup as get(), run on the module passed in rather than a stored one.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
