package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.VisitorContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the view binding. It delegates every call to the module, so all gets return
 * the one stored view.
 */
public final class VisitorModule_ProvideViewFactory
    implements Factory<VisitorContract.View> {
  private final VisitorModule module;

  public VisitorModule_ProvideViewFactory(VisitorModule module) {
    this.module = module;
  }

  @Override
  public VisitorContract.View get() {
    // Throws NullPointerException with this message if the module was built with a null view.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VisitorModule_ProvideViewFactory create(VisitorModule module) {
    return new VisitorModule_ProvideViewFactory(module);
  }

  /**
   * Static form for callers that hold a module instance but no factory. It applies the same null
   * check.
   */
  public static VisitorContract.View proxyProvideView(VisitorModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
