/*
 * Serves BaoJiaRoomContract.View by delegating to BaoJiaRoomModule.provideView and checking that
 * the returned view is non-null.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.BaoJiaRoomContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaoJiaRoomModule_ProvideViewFactory
    implements Factory<BaoJiaRoomContract.View> {
  private final BaoJiaRoomModule module;

  public BaoJiaRoomModule_ProvideViewFactory(BaoJiaRoomModule module) {
    this.module = module;
  }

  @Override
  public BaoJiaRoomContract.View get() {
    // Makes a fresh call on each get, so the result is the same view object for as long as the
    // module keeps it; a null view raises NullPointerException.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the public constructor.
   */
  public static BaoJiaRoomModule_ProvideViewFactory create(BaoJiaRoomModule module) {
    return new BaoJiaRoomModule_ProvideViewFactory(module);
  }

  public static BaoJiaRoomContract.View proxyProvideView(BaoJiaRoomModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
