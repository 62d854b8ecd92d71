/*
 * Supplies NeedRoomActivityContract.View to Dagger; the view comes from
 * NeedRoomActivityModule.provideView and must not be null.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.NeedRoomActivityContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NeedRoomActivityModule_ProvideViewFactory
    implements Factory<NeedRoomActivityContract.View> {
  private final NeedRoomActivityModule module;

  public NeedRoomActivityModule_ProvideViewFactory(NeedRoomActivityModule module) {
    this.module = module;
  }

  /**
   * The view is not cached, so each injection asks the module again, and a null view ends in
   * NullPointerException at this point.
   */
  @Override
  public NeedRoomActivityContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NeedRoomActivityModule_ProvideViewFactory create(NeedRoomActivityModule module) {
    return new NeedRoomActivityModule_ProvideViewFactory(module);
  }

  /**
   * Static twin of get for a caller that already holds a module instance, with the same null rule.
   */
  public static NeedRoomActivityContract.View proxyProvideView(NeedRoomActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
