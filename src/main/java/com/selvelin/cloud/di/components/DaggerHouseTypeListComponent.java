/*
 * Wires a HouseTypeListActivity to a HouseTypeListPresenter built from the view in
 * HouseTypeListModule and the API service of a NetComponent. The Builder gathers both inputs, and
 * build refuses to create the component while either is missing. Each Inject then constructs a new
 * presenter and stores it in the activity via its members injector, so presenters are never shared
 * between injections.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.HouseTypeListActivity;
import com.selvelin.cloud.activity.HouseTypeListActivity_MembersInjector;
import com.selvelin.cloud.di.modules.HouseTypeListModule;
import com.selvelin.cloud.di.modules.HouseTypeListModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.HouseTypeListPresenter;

import dagger.internal.Preconditions;

public final class DaggerHouseTypeListComponent implements HouseTypeListComponent {
  private HouseTypeListModule houseTypeListModule;

  private NetComponent netComponent;

  private DaggerHouseTypeListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The view is obtained first, then the API service, which is null-checked here on every call. A
   * null result throws a NullPointerException with the message below.
   */
  private HouseTypeListPresenter getHouseTypeListPresenter() {
    return new HouseTypeListPresenter(
        HouseTypeListModule_ProvideViewFactory.proxyProvideView(houseTypeListModule),
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {
    this.houseTypeListModule = builder.houseTypeListModule;
    this.netComponent = builder.netComponent;
  }

  @Override
  public void Inject(HouseTypeListActivity houseTypeListActivity) {
    injectHouseTypeListActivity(houseTypeListActivity);
  }

  /**
   * Builds the presenter before calling injectPresenter, so a failure while building leaves the
   * activity untouched. Inject ignores the returned activity.
   */
  private HouseTypeListActivity injectHouseTypeListActivity(
      HouseTypeListActivity houseTypeListActivity) {
    HouseTypeListActivity_MembersInjector.injectPresenter(
        houseTypeListActivity, getHouseTypeListPresenter());
    return houseTypeListActivity;
  }

  public static final class Builder {
    private HouseTypeListModule houseTypeListModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * With neither input set, the exception names the module, since its check runs first.
     */
    public HouseTypeListComponent build() {
      if (houseTypeListModule == null) {
        throw new IllegalStateException(
            HouseTypeListModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHouseTypeListComponent(this);
    }

    /**
     * Null throws here immediately, and the builder is returned for chaining.
     */
    public Builder houseTypeListModule(HouseTypeListModule houseTypeListModule) {
      this.houseTypeListModule = Preconditions.checkNotNull(houseTypeListModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
