/*
 * Supplies BaoJiaInfoActivityContract.View from a BaoJiaInfoActivityModule through a Factory,
 * rejecting null results.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.BaoJiaInfoActivityContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaoJiaInfoActivityModule_ProvideViewFactory
    implements Factory<BaoJiaInfoActivityContract.View> {
  /**
   * The module passed to the constructor is not null-checked, so a null module fails with
   * NullPointerException only when get runs.
   */
  private final BaoJiaInfoActivityModule module;

  public BaoJiaInfoActivityModule_ProvideViewFactory(BaoJiaInfoActivityModule module) {
    this.module = module;
  }

  @Override
  public BaoJiaInfoActivityContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BaoJiaInfoActivityModule_ProvideViewFactory create(BaoJiaInfoActivityModule module) {
    return new BaoJiaInfoActivityModule_ProvideViewFactory(module);
  }

  /**
   * Static path that skips creating a factory; it applies the same non-null rule to the given
   * module's view.
   */
  public static BaoJiaInfoActivityContract.View proxyProvideView(BaoJiaInfoActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
