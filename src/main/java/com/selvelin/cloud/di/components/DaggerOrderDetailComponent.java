/*
 * Gives an OrderDetailActivity an OrderDetailPresenter. The Builder requires an OrderDetailModule
 * and a NetComponent, build throws IllegalStateException if either is missing, and the constructor
 * copies both into fields. Inject creates a presenter from the NetComponent's API service and the
 * module's view and hands it to the activity's members injector.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.OrderDetailActivity;
import com.selvelin.cloud.activity.OrderDetailActivity_MembersInjector;
import com.selvelin.cloud.di.modules.OrderDetailModule;
import com.selvelin.cloud.di.modules.OrderDetailModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.OrderDetailPresenter;

import dagger.internal.Preconditions;

public final class DaggerOrderDetailComponent implements OrderDetailComponent {
  private NetComponent netComponent;

  private OrderDetailModule orderDetailModule;

  /**
   * Private, so instances come only from Builder.build after both checks have passed.
   */
  private DaggerOrderDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private OrderDetailPresenter getOrderDetailPresenter() {
    // The API service is the first argument and the view the second. Each call creates a separate
    // presenter, and a null API service fails here with NullPointerException.
    return new OrderDetailPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        OrderDetailModule_ProvideViewFactory.proxyProvideView(orderDetailModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
    this.orderDetailModule = builder.orderDetailModule;
  }

  @Override
  public void Inject(OrderDetailActivity activity) {
    injectOrderDetailActivity(activity);
  }

  private OrderDetailActivity injectOrderDetailActivity(OrderDetailActivity instance) {
    // The presenter is made here, so any exception while building it comes out of Inject.
    OrderDetailActivity_MembersInjector.injectPresenter(instance, getOrderDetailPresenter());
    return instance;
  }

  public static final class Builder {
    private OrderDetailModule orderDetailModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * With neither part set, the module check runs first and names OrderDetailModule.
     */
    public OrderDetailComponent build() {
      if (orderDetailModule == null) {
        throw new IllegalStateException(OrderDetailModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerOrderDetailComponent(this);
    }

    /**
     * Null is refused at once with NullPointerException.
     */
    public Builder orderDetailModule(OrderDetailModule orderDetailModule) {
      this.orderDetailModule = Preconditions.checkNotNull(orderDetailModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
