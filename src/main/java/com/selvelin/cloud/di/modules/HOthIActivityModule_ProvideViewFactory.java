/*
 * Hands the view held by an HOthIActivityModule to whatever asks this Dagger Factory for
 * HOthIActivityContract.View, raising an error if that view is null.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.HOthIActivityContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HOthIActivityModule_ProvideViewFactory
    implements Factory<HOthIActivityContract.View> {
  private final HOthIActivityModule module;

  public HOthIActivityModule_ProvideViewFactory(HOthIActivityModule module) {
    this.module = module;
  }

  @Override
  public HOthIActivityContract.View get() {
    // Calls provideView fresh on every request without storing it; a null view throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HOthIActivityModule_ProvideViewFactory create(HOthIActivityModule module) {
    return new HOthIActivityModule_ProvideViewFactory(module);
  }

  public static HOthIActivityContract.View proxyProvideView(HOthIActivityModule instance) {
    // Static equivalent of get() that runs the same null check on the module passed in.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
