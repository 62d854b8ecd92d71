/*
 * Adapts BaoJiaActivityModule to the Factory interface so BaoJiaActivityContract.View can be
 * injected; the module instance is kept and asked for the view on demand.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.BaoJiaActivityContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaoJiaActivityModule_ProvideViewFactory
    implements Factory<BaoJiaActivityContract.View> {
  private final BaoJiaActivityModule module;

  public BaoJiaActivityModule_ProvideViewFactory(BaoJiaActivityModule module) {
    this.module = module;
  }

  @Override
  public BaoJiaActivityContract.View get() {
    // Throws NullPointerException with the quoted message when the module's view field is null, so
    // a missing view fails as soon as get is called.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BaoJiaActivityModule_ProvideViewFactory create(BaoJiaActivityModule module) {
    return new BaoJiaActivityModule_ProvideViewFactory(module);
  }

  public static BaoJiaActivityContract.View proxyProvideView(BaoJiaActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
