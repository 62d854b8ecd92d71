/*
 * Exposes a HouseListModule's view through Dagger's Factory interface, so each request for
 * HouseListContract.View gets that view or fails if it is null.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.HouseListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HouseListModule_ProvideViewFactory
    implements Factory<HouseListContract.View> {
  private final HouseListModule module;

  public HouseListModule_ProvideViewFactory(HouseListModule module) {
    this.module = module;
  }

  @Override
  public HouseListContract.View get() {
    // Goes to the module on every call without caching; a null view throws NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HouseListModule_ProvideViewFactory create(HouseListModule module) {
    return new HouseListModule_ProvideViewFactory(module);
  }

  public static HouseListContract.View proxyProvideView(HouseListModule instance) {
    // Static counterpart of get() that checks a module supplied by the caller in the same way.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
