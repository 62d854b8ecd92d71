/*
 * Binds a HouseListFragment to a HouseListFmPresenter whose inputs are a NetComponent's API
 * service and the view that HouseListFmModule provides. A Builder collects both, and build checks
 * that neither is missing. Each later Inject call constructs a fresh presenter and sets it on the
 * fragment through its members injector.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.HouseListFmModule;
import com.selvelin.cloud.di.modules.HouseListFmModule_ProvideViewFactory;
import com.selvelin.cloud.fragment.HouseListFragment;
import com.selvelin.cloud.fragment.HouseListFragment_MembersInjector;
import com.selvelin.cloud.presenter.HouseListFmPresenter;

import dagger.internal.Preconditions;

public final class DaggerHouseListFmComponent implements HouseListFmComponent {
  private HouseListFmModule houseListFmModule;

  private NetComponent netComponent;

  private DaggerHouseListFmComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs once per Inject. The API service is fetched first and null-checked, so a NetComponent
   * that returns null fails here rather than when the component was built.
   */
  private HouseListFmPresenter getHouseListFmPresenter() {
    return new HouseListFmPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        HouseListFmModule_ProvideViewFactory.proxyProvideView(houseListFmModule));
  }

  /**
   * Field order here does not matter, since each field is set once from the builder and never
   * reassigned.
   */
  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
    this.houseListFmModule = builder.houseListFmModule;
  }

  @Override
  public void Inject(HouseListFragment houseListFragment) {
    injectHouseListFragment(houseListFragment);
  }

  private HouseListFragment injectHouseListFragment(HouseListFragment houseListFragment) {
    HouseListFragment_MembersInjector.injectPresenter(houseListFragment, getHouseListFmPresenter());
    return houseListFragment;
  }

  public static final class Builder {
    private HouseListFmModule houseListFmModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException for the first missing input, testing the module before the
     * NetComponent.
     */
    public HouseListFmComponent build() {
      if (houseListFmModule == null) {
        throw new IllegalStateException(HouseListFmModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHouseListFmComponent(this);
    }

    /**
     * A null module throws a NullPointerException here, before build is reached.
     */
    public Builder houseListFmModule(HouseListFmModule houseListFmModule) {
      this.houseListFmModule = Preconditions.checkNotNull(houseListFmModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
