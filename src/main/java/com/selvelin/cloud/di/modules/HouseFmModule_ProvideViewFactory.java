/*
 * Provides the HouseFmContract.View kept by a HouseFmModule through Dagger's Factory interface,
 * turning a null view into an error at lookup time.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.HouseFmContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HouseFmModule_ProvideViewFactory
    implements Factory<HouseFmContract.View> {
  private final HouseFmModule module;

  public HouseFmModule_ProvideViewFactory(HouseFmModule module) {
    this.module = module;
  }

  @Override
  public HouseFmContract.View get() {
    // Calls provideView on every request with no caching; null throws NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HouseFmModule_ProvideViewFactory create(HouseFmModule module) {
    return new HouseFmModule_ProvideViewFactory(module);
  }

  public static HouseFmContract.View proxyProvideView(HouseFmModule instance) {
    // Static form that applies the same null check to the view of the module passed in, without a
    // factory.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
