/*
 * Serves a DesignFmModule's view through Dagger's Factory interface and refuses null, so a missing
 * view raises an error instead of being injected.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.DesignFmContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DesignFmModule_ProvideViewFactory
    implements Factory<DesignFmContract.View> {
  private final DesignFmModule module;

  public DesignFmModule_ProvideViewFactory(DesignFmModule module) {
    this.module = module;
  }

  @Override
  public DesignFmContract.View get() {
    // Calls provideView on every request without caching, and a null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DesignFmModule_ProvideViewFactory create(DesignFmModule module) {
    return new DesignFmModule_ProvideViewFactory(module);
  }

  public static DesignFmContract.View proxyProvideView(DesignFmModule instance) {
    // Static form of get() that works on a module passed in directly, with the same null check.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
