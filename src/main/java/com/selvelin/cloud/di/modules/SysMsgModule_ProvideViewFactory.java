/*
 * Adapts SysMsgModule.provideView to Dagger's Factory for SysMsgContract.View, refusing null on
 * both paths.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.SysMsgContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SysMsgModule_ProvideViewFactory
    implements Factory<SysMsgContract.View> {
  private final SysMsgModule module;

  public SysMsgModule_ProvideViewFactory(SysMsgModule module) {
    this.module = module;
  }

  /**
   * No caching: each injection calls the module again, and a null view fails here with
   * NullPointerException.
   */
  @Override
  public SysMsgContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor. Neither checks the module, so a null one fails only at get.
   */
  public static SysMsgModule_ProvideViewFactory create(SysMsgModule module) {
    return new SysMsgModule_ProvideViewFactory(module);
  }

  public static SysMsgContract.View proxyProvideView(SysMsgModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
