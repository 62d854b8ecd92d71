/*
 * Supplies a HouseListActivity with a HouseListPresenter built from the view in HouseListModule
 * and the API service of a NetComponent. The Builder requires both inputs, and they are copied
 * into the component at build. Inject then creates one presenter per call and passes it to the
 * activity's members injector.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.HouseListActivity;
import com.selvelin.cloud.activity.HouseListActivity_MembersInjector;
import com.selvelin.cloud.di.modules.HouseListModule;
import com.selvelin.cloud.di.modules.HouseListModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.HouseListPresenter;

import dagger.internal.Preconditions;

public final class DaggerHouseListComponent implements HouseListComponent {
  private HouseListModule houseListModule;

  private NetComponent netComponent;

  private DaggerHouseListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The view is taken first, then the API service, matching the presenter's argument order. A null
   * service throws a NullPointerException with the message below on this call.
   */
  private HouseListPresenter getHouseListPresenter() {
    return new HouseListPresenter(
        HouseListModule_ProvideViewFactory.proxyProvideView(houseListModule),
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Read once at construction, and the component holds these references for its whole life.
   */
  private void initialize(final Builder builder) {
    this.houseListModule = builder.houseListModule;
    this.netComponent = builder.netComponent;
  }

  @Override
  public void Inject(HouseListActivity activity) {
    injectHouseListActivity(activity);
  }

  private HouseListActivity injectHouseListActivity(HouseListActivity houseListActivity) {
    HouseListActivity_MembersInjector.injectPresenter(houseListActivity, getHouseListPresenter());
    return houseListActivity;
  }

  public static final class Builder {
    private HouseListModule houseListModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * Requires both inputs. With neither set, only the module is named because its check throws
     * first.
     */
    public HouseListComponent build() {
      if (houseListModule == null) {
        throw new IllegalStateException(HouseListModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHouseListComponent(this);
    }

    /**
     * Null throws here at once, and a second call overwrites the first module.
     */
    public Builder houseListModule(HouseListModule houseListModule) {
      this.houseListModule = Preconditions.checkNotNull(houseListModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
