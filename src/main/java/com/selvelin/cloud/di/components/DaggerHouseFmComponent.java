/*
 * Hands a HouseFragment a HouseFmPresenter that receives the NetComponent's API service and the
 * view from HouseFmModule. Callers configure a Builder with both inputs, call build and then
 * Inject. Every Inject call builds a new presenter, so a fragment injected again gets a different
 * instance.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.HouseFmModule;
import com.selvelin.cloud.di.modules.HouseFmModule_ProvideViewFactory;
import com.selvelin.cloud.fragment.HouseFragment;
import com.selvelin.cloud.fragment.HouseFragment_MembersInjector;
import com.selvelin.cloud.presenter.HouseFmPresenter;

import dagger.internal.Preconditions;

public final class DaggerHouseFmComponent implements HouseFmComponent {
  private HouseFmModule houseFmModule;

  private NetComponent netComponent;

  private DaggerHouseFmComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The API service is the first argument here and is evaluated before the view. A null service
   * aborts injection with a NullPointerException, and no presenter is built.
   */
  private HouseFmPresenter getHouseFmPresenter() {
    return new HouseFmPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        HouseFmModule_ProvideViewFactory.proxyProvideView(houseFmModule));
  }

  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
    this.houseFmModule = builder.houseFmModule;
  }

  @Override
  public void Inject(HouseFragment houseFragment) {
    injectHouseFragment(houseFragment);
  }

  /**
   * If building the presenter throws, injectPresenter is never reached and the fragment stays as
   * it was.
   */
  private HouseFragment injectHouseFragment(HouseFragment houseFragment) {
    HouseFragment_MembersInjector.injectPresenter(houseFragment, getHouseFmPresenter());
    return houseFragment;
  }

  public static final class Builder {
    private HouseFmModule houseFmModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * Reports the module before the NetComponent when both are missing.
     */
    public HouseFmComponent build() {
      if (houseFmModule == null) {
        throw new IllegalStateException(HouseFmModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHouseFmComponent(this);
    }

    /**
     * Rejects null immediately with a NullPointerException and returns this builder.
     */
    public Builder houseFmModule(HouseFmModule houseFmModule) {
      this.houseFmModule = Preconditions.checkNotNull(houseFmModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
