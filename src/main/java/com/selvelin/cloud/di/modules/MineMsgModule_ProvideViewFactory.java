/*
 * Adapts MineMsgModule.provideView to Dagger's Factory for MineMsgContract.View.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.MineMsgContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MineMsgModule_ProvideViewFactory
    implements Factory<MineMsgContract.View> {
  /**
   * The module every get reads from; the static proxyProvideView takes its own instance instead.
   */
  private final MineMsgModule module;

  public MineMsgModule_ProvideViewFactory(MineMsgModule module) {
    this.module = module;
  }

  /**
   * A null from provideView is rejected with NullPointerException rather than injected. It is
   * checked again on each call because no result is kept.
   */
  @Override
  public MineMsgContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MineMsgModule_ProvideViewFactory create(MineMsgModule module) {
    return new MineMsgModule_ProvideViewFactory(module);
  }

  public static MineMsgContract.View proxyProvideView(MineMsgModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
