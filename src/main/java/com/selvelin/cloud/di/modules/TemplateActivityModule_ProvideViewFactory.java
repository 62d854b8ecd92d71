/*
 * Supplies TemplateActivityContract.View to Dagger by calling TemplateActivityModule.provideView
 * and rejecting null in both get and proxyProvideView.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.TemplateActivityContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TemplateActivityModule_ProvideViewFactory
    implements Factory<TemplateActivityContract.View> {
  private final TemplateActivityModule module;

  public TemplateActivityModule_ProvideViewFactory(TemplateActivityModule module) {
    this.module = module;
  }

  /**
   * Each request goes back to the module because this class keeps no view. A null result throws
   * NullPointerException with the message below.
   */
  @Override
  public TemplateActivityContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory matching the constructor; the module is not checked here, so a null one fails
   * only at get.
   */
  public static TemplateActivityModule_ProvideViewFactory create(TemplateActivityModule module) {
    return new TemplateActivityModule_ProvideViewFactory(module);
  }

  public static TemplateActivityContract.View proxyProvideView(TemplateActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
