/*
 * Provides CommunityContract.View from a CommunityModule as a Factory and fails fast on null.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.CommunityContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunityModule_ProvideViewFactory
    implements Factory<CommunityContract.View> {
  private final CommunityModule module;

  public CommunityModule_ProvideViewFactory(CommunityModule module) {
    this.module = module;
  }

  @Override
  public CommunityContract.View get() {
    // Because of this check, the view passed to new CommunityModule(view) must be non-null;
    // otherwise NullPointerException with this message is thrown when get is called.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that does the same as calling the constructor.
   */
  public static CommunityModule_ProvideViewFactory create(CommunityModule module) {
    return new CommunityModule_ProvideViewFactory(module);
  }

  public static CommunityContract.View proxyProvideView(CommunityModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
