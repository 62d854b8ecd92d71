/*
 * Adapts an EffectPicFmModule to Dagger's Factory interface so that injections of
 * EffectPicFmContract.View receive the module's view, and null is rejected.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.EffectPicFmContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EffectPicFmModule_ProvideViewFactory
    implements Factory<EffectPicFmContract.View> {
  private final EffectPicFmModule module;

  public EffectPicFmModule_ProvideViewFactory(EffectPicFmModule module) {
    this.module = module;
  }

  @Override
  public EffectPicFmContract.View get() {
    // Delegates to the module on every call, with no caching; a null view throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EffectPicFmModule_ProvideViewFactory create(EffectPicFmModule module) {
    return new EffectPicFmModule_ProvideViewFactory(module);
  }

  public static EffectPicFmContract.View proxyProvideView(EffectPicFmModule instance) {
    // Static variant for a module passed in, giving the same null-checked result without a
    // factory.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
