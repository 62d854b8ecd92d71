/*
 * Hands the AwaitMeasureContract.View held by an AwaitMeasureModule to the injection graph, and
 * turns a null view into an immediate failure instead of an injected null.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.AwaitMeasureContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AwaitMeasureModule_ProvideViewFactory
    implements Factory<AwaitMeasureContract.View> {
  private final AwaitMeasureModule module;

  public AwaitMeasureModule_ProvideViewFactory(AwaitMeasureModule module) {
    this.module = module;
  }

  @Override
  public AwaitMeasureContract.View get() {
    // Calls provideView on every request, so it returns whatever view the module was built with; a
    // null view throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AwaitMeasureModule_ProvideViewFactory create(AwaitMeasureModule module) {
    return new AwaitMeasureModule_ProvideViewFactory(module);
  }

  public static AwaitMeasureContract.View proxyProvideView(AwaitMeasureModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
