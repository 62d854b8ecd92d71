/*
 * Turns CodeLoginActModule into a Factory for CodeLoginActContract.View; the module is stored once
 * and asked for the view on each get, with a null check on the result.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.CodeLoginActContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CodeLoginActModule_ProvideViewFactory
    implements Factory<CodeLoginActContract.View> {
  private final CodeLoginActModule module;

  public CodeLoginActModule_ProvideViewFactory(CodeLoginActModule module) {
    this.module = module;
  }

  @Override
  public CodeLoginActContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CodeLoginActModule_ProvideViewFactory create(CodeLoginActModule module) {
    return new CodeLoginActModule_ProvideViewFactory(module);
  }

  /**
   * Static counterpart of get for a given module instance; a null view throws
   * NullPointerException, and a null instance fails on the provideView call.
   */
  public static CodeLoginActContract.View proxyProvideView(CodeLoginActModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
