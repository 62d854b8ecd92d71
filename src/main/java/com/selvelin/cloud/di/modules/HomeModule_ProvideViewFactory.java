/*
 * Wraps a HomeModule in a Dagger Factory so that each request for HomeContract.View receives the
 * module's view after a null check.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.HomeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeModule_ProvideViewFactory
    implements Factory<HomeContract.View> {
  private final HomeModule module;

  public HomeModule_ProvideViewFactory(HomeModule module) {
    this.module = module;
  }

  @Override
  public HomeContract.View get() {
    // Does not cache the view; each call goes back to the module, and a null view throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HomeModule_ProvideViewFactory create(HomeModule module) {
    return new HomeModule_ProvideViewFactory(module);
  }

  public static HomeContract.View proxyProvideView(HomeModule instance) {
    // Same as get(), but for a module given as the argument.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
