/*
 * Provides NewHouseContract.View to Dagger from NewHouseModule.provideView, refusing null on both
 * the instance path and the static path.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.NewHouseContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewHouseModule_ProvideViewFactory
    implements Factory<NewHouseContract.View> {
  /**
   * Fixed at construction; a null module only fails when get runs.
   */
  private final NewHouseModule module;

  public NewHouseModule_ProvideViewFactory(NewHouseModule module) {
    this.module = module;
  }

  /**
   * Re-reads provideView on every call. A null return throws NullPointerException with the message
   * below rather than reaching the injected class.
   */
  @Override
  public NewHouseContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NewHouseModule_ProvideViewFactory create(NewHouseModule module) {
    return new NewHouseModule_ProvideViewFactory(module);
  }

  public static NewHouseContract.View proxyProvideView(NewHouseModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
