/*
 * Supplies RegsActivityContract.View to Dagger through RegsActivityModule.provideView and rejects
 * a null result.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.RegsActivityContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegsActivityModule_ProvideViewFactory
    implements Factory<RegsActivityContract.View> {
  /**
   * The module get reads from; proxyProvideView does not use it and takes its own instance.
   */
  private final RegsActivityModule module;

  public RegsActivityModule_ProvideViewFactory(RegsActivityModule module) {
    this.module = module;
  }

  /**
   * Called again for each injection. A null view throws NullPointerException with the message
   * below, so it never reaches the injected class.
   */
  @Override
  public RegsActivityContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RegsActivityModule_ProvideViewFactory create(RegsActivityModule module) {
    return new RegsActivityModule_ProvideViewFactory(module);
  }

  public static RegsActivityContract.View proxyProvideView(RegsActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
