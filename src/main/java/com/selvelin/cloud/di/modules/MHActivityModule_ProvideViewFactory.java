/*
 * Gives Dagger the MHActivityContract.View held by an MHActivityModule, whose provideView returns
 * the view passed to its constructor.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.MHActivityContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MHActivityModule_ProvideViewFactory
    implements Factory<MHActivityContract.View> {
  private final MHActivityModule module;

  public MHActivityModule_ProvideViewFactory(MHActivityModule module) {
    this.module = module;
  }

  /**
   * The view is checked on every call, so a null view shows up as a NullPointerException carrying
   * this message when the view is first requested.
   */
  @Override
  public MHActivityContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MHActivityModule_ProvideViewFactory create(MHActivityModule module) {
    return new MHActivityModule_ProvideViewFactory(module);
  }

  /**
   * Static path for a caller that holds the module but no factory, with the same null rule.
   */
  public static MHActivityContract.View proxyProvideView(MHActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
