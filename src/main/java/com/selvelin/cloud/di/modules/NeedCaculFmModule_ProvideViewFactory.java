/*
 * Supplies NeedCaculFmContract.View to Dagger through NeedCaculFmModule.provideView, refusing a
 * null result.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.NeedCaculFmContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NeedCaculFmModule_ProvideViewFactory
    implements Factory<NeedCaculFmContract.View> {
  private final NeedCaculFmModule module;

  public NeedCaculFmModule_ProvideViewFactory(NeedCaculFmModule module) {
    this.module = module;
  }

  /**
   * Each call re-invokes provideView and throws NullPointerException with the message below if it
   * returns null.
   */
  @Override
  public NeedCaculFmContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor. Neither checks the module, so a null module only fails once
   * get runs.
   */
  public static NeedCaculFmModule_ProvideViewFactory create(NeedCaculFmModule module) {
    return new NeedCaculFmModule_ProvideViewFactory(module);
  }

  public static NeedCaculFmContract.View proxyProvideView(NeedCaculFmModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
