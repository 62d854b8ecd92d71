/*
 * Supplies SelectItemActivityContract.View to Dagger; the value comes from
 * SelectItemActivityModule.provideView and may never be null.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.SelectItemActivityContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectItemActivityModule_ProvideViewFactory
    implements Factory<SelectItemActivityContract.View> {
  private final SelectItemActivityModule module;

  public SelectItemActivityModule_ProvideViewFactory(SelectItemActivityModule module) {
    this.module = module;
  }

  /**
   * Calls the module on every request rather than storing its view. A null return raises
   * NullPointerException with the message below.
   */
  @Override
  public SelectItemActivityContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SelectItemActivityModule_ProvideViewFactory create(SelectItemActivityModule module) {
    return new SelectItemActivityModule_ProvideViewFactory(module);
  }

  /**
   * Static equivalent for a caller that holds a module instance and no factory.
   */
  public static SelectItemActivityContract.View proxyProvideView(SelectItemActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
