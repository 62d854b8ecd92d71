/*
 * Wraps a BimFmModule as a Factory of BimFmContract.View and checks that each view it returns is
 * not null.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.BimFmContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BimFmModule_ProvideViewFactory
    implements Factory<BimFmContract.View> {
  private final BimFmModule module;

  public BimFmModule_ProvideViewFactory(BimFmModule module) {
    this.module = module;
  }

  @Override
  public BimFmContract.View get() {
    // If the BimFmModule was built as new BimFmModule(null), this line throws NullPointerException
    // with the message below rather than returning null.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BimFmModule_ProvideViewFactory create(BimFmModule module) {
    return new BimFmModule_ProvideViewFactory(module);
  }

  public static BimFmContract.View proxyProvideView(BimFmModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
