/*
 * Gives a MarketCodeChangeActivity a MarketCodeChangePresenter. A Builder must receive both a
 * MarketCodeChangeModule and a NetComponent before build succeeds, and the resulting component
 * keeps them in fields. Each Inject call assembles a presenter from the module's view and the
 * NetComponent's API service and passes it to the activity's members injector.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.MarketCodeChangeActivity;
import com.selvelin.cloud.activity.MarketCodeChangeActivity_MembersInjector;
import com.selvelin.cloud.di.modules.MarketCodeChangeModule;
import com.selvelin.cloud.di.modules.MarketCodeChangeModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.MarketCodeChangePresenter;

import dagger.internal.Preconditions;

public final class DaggerMarketCodeChangeComponent implements MarketCodeChangeComponent {
  private NetComponent netComponent;

  private MarketCodeChangeModule marketCodeChangeModule;

  /**
   * Private, so an instance can only come from Builder.build, which guarantees both fields below
   * end up non-null.
   */
  private DaggerMarketCodeChangeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private MarketCodeChangePresenter getMarketCodeChangePresenter() {
    // Unlike the measure-house component, the view is passed first and the API service second. A
    // fresh presenter is created per call, and a null API service fails here with
    // NullPointerException.
    return new MarketCodeChangePresenter(
        MarketCodeChangeModule_ProvideViewFactory.proxyProvideView(marketCodeChangeModule),
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.marketCodeChangeModule = builder.marketCodeChangeModule;
    this.netComponent = builder.netComponent;
  }

  @Override
  public void Inject(MarketCodeChangeActivity activity) {
    injectMarketCodeChangeActivity(activity);
  }

  private MarketCodeChangeActivity injectMarketCodeChangeActivity(
      MarketCodeChangeActivity instance) {
    // The presenter exists only from this point, so errors from the NetComponent surface inside
    // Inject.
    MarketCodeChangeActivity_MembersInjector.injectPresenter(instance, getMarketCodeChangePresenter());
    return instance;
  }

  public static final class Builder {
    private MarketCodeChangeModule marketCodeChangeModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * If both parts are missing, the module check fires first and its class name is the one
     * reported.
     */
    public MarketCodeChangeComponent build() {
      if (marketCodeChangeModule == null) {
        throw new IllegalStateException(MarketCodeChangeModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMarketCodeChangeComponent(this);
    }

    /**
     * Rejects null at once, which leaves build to catch only an omitted call.
     */
    public Builder marketCodeChangeModule(MarketCodeChangeModule marketCodeChangeModule) {
      this.marketCodeChangeModule = Preconditions.checkNotNull(marketCodeChangeModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
