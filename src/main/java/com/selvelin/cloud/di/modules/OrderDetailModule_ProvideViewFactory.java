/*
 * Supplies OrderDetailContract.View to Dagger by calling OrderDetailModule.provideView and
 * rejecting a null result.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.OrderDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderDetailModule_ProvideViewFactory
    implements Factory<OrderDetailContract.View> {
  private final OrderDetailModule module;

  public OrderDetailModule_ProvideViewFactory(OrderDetailModule module) {
    this.module = module;
  }

  /**
   * Holds no copy of the view, so each injection asks the module again, and a null view ends in
   * NullPointerException here.
   */
  @Override
  public OrderDetailContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OrderDetailModule_ProvideViewFactory create(OrderDetailModule module) {
    return new OrderDetailModule_ProvideViewFactory(module);
  }

  /**
   * Static equivalent for code that has a module instance but no factory.
   */
  public static OrderDetailContract.View proxyProvideView(OrderDetailModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
