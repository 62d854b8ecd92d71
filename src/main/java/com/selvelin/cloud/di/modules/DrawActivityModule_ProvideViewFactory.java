/*
 * Wraps a DrawActivityModule in a Dagger Factory so that each request for
 * DrawActivityContract.View reaches the module's provideView and is checked for null.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.DrawActivityContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrawActivityModule_ProvideViewFactory
    implements Factory<DrawActivityContract.View> {
  private final DrawActivityModule module;

  public DrawActivityModule_ProvideViewFactory(DrawActivityModule module) {
    this.module = module;
  }

  @Override
  public DrawActivityContract.View get() {
    // Nothing is cached here; the module already holds one view, so every call returns that same
    // object or throws NullPointerException when it is null.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DrawActivityModule_ProvideViewFactory create(DrawActivityModule module) {
    return new DrawActivityModule_ProvideViewFactory(module);
  }

  /**
   * Static counterpart of get() that checks a given module's view for null in the same way.
   */
  public static DrawActivityContract.View proxyProvideView(DrawActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
