/*
 * Backs injection of CompanyInfoContract.View by calling CompanyInfoModule.provideView and
 * checking that the result is non-null.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.CompanyInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompanyInfoModule_ProvideViewFactory
    implements Factory<CompanyInfoContract.View> {
  /**
   * Held for the factory's lifetime; get goes back to it on each call rather than caching the
   * view.
   */
  private final CompanyInfoModule module;

  public CompanyInfoModule_ProvideViewFactory(CompanyInfoModule module) {
    this.module = module;
  }

  @Override
  public CompanyInfoContract.View get() {
    // A null view from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CompanyInfoModule_ProvideViewFactory create(CompanyInfoModule module) {
    return new CompanyInfoModule_ProvideViewFactory(module);
  }

  public static CompanyInfoContract.View proxyProvideView(CompanyInfoModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
