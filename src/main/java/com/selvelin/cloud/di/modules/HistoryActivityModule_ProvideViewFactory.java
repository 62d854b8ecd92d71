/*
 * Lets Dagger obtain the HistoryActivityContract.View held by a HistoryActivityModule through the
 * Factory interface, rejecting null before anything is injected.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.HistoryActivityContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryActivityModule_ProvideViewFactory
    implements Factory<HistoryActivityContract.View> {
  private final HistoryActivityModule module;

  public HistoryActivityModule_ProvideViewFactory(HistoryActivityModule module) {
    this.module = module;
  }

  @Override
  public HistoryActivityContract.View get() {
    // Queries the module on each call with no caching; because the module holds one view, the same
    // object comes back, or NullPointerException is thrown if it is null.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HistoryActivityModule_ProvideViewFactory create(HistoryActivityModule module) {
    return new HistoryActivityModule_ProvideViewFactory(module);
  }

  public static HistoryActivityContract.View proxyProvideView(HistoryActivityModule instance) {
    // Same null-checked lookup as get(), done on a module supplied by the caller.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
