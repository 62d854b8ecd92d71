/*
 * Turns a DrawViewModule into a Dagger Factory for DrawViewContract.View, passing the module's
 * view along and rejecting null before it reaches the injected class.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.DrawViewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrawViewModule_ProvideViewFactory
    implements Factory<DrawViewContract.View> {
  private final DrawViewModule module;

  public DrawViewModule_ProvideViewFactory(DrawViewModule module) {
    this.module = module;
  }

  @Override
  public DrawViewContract.View get() {
    // Fetches the view from the module on each call; null throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DrawViewModule_ProvideViewFactory create(DrawViewModule module) {
    return new DrawViewModule_ProvideViewFactory(module);
  }

  public static DrawViewContract.View proxyProvideView(DrawViewModule instance) {
    // Lets a caller with only a module obtain the same null-checked view without building a
    // factory.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
