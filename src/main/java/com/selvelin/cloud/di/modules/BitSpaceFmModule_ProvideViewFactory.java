/*
 * Gives the injection graph BitSpaceFmContract.View through BitSpaceFmModule and refuses null, so
 * a screen never receives a missing view.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.BitSpaceFmContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BitSpaceFmModule_ProvideViewFactory
    implements Factory<BitSpaceFmContract.View> {
  private final BitSpaceFmModule module;

  public BitSpaceFmModule_ProvideViewFactory(BitSpaceFmModule module) {
    this.module = module;
  }

  @Override
  public BitSpaceFmContract.View get() {
    // Reads the module's view on every call; a null there throws NullPointerException with the
    // non-@Nullable message.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BitSpaceFmModule_ProvideViewFactory create(BitSpaceFmModule module) {
    return new BitSpaceFmModule_ProvideViewFactory(module);
  }

  /**
   * Lets a caller get the view from a module directly, under the same non-null rule as get.
   */
  public static BitSpaceFmContract.View proxyProvideView(BitSpaceFmModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
