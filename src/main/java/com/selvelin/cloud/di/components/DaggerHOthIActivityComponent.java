/*
 * Wires a HouseOtherInfoActivity to an HOthIActivityPresenter made from the NetComponent's API
 * service and the view from HOthIActivityModule. Set both inputs on a Builder, build, then call
 * Inject. Every Inject constructs a fresh presenter and stores it in the activity through its
 * members injector, so no presenter is shared between calls or activities.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.HouseOtherInfoActivity;
import com.selvelin.cloud.activity.HouseOtherInfoActivity_MembersInjector;
import com.selvelin.cloud.di.modules.HOthIActivityModule;
import com.selvelin.cloud.di.modules.HOthIActivityModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.HOthIActivityPresenter;

import dagger.internal.Preconditions;

public final class DaggerHOthIActivityComponent implements HOthIActivityComponent {
  private HOthIActivityModule hOthIActivityModule;

  private NetComponent netComponent;

  private DaggerHOthIActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The API service comes first in this constructor call and is null-checked only now. A
   * NetComponent that returns null therefore fails at Inject with a NullPointerException, not at
   * build.
   */
  private HOthIActivityPresenter getHOthIActivityPresenter() {
    return new HOthIActivityPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        HOthIActivityModule_ProvideViewFactory.proxyProvideView(hOthIActivityModule));
  }

  /**
   * Both references are read from the builder just this once, and the component never reads the
   * builder again.
   */
  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
    this.hOthIActivityModule = builder.hOthIActivityModule;
  }

  @Override
  public void Inject(HouseOtherInfoActivity houseOtherInfoActivity) {
    injectHouseOtherInfoActivity(houseOtherInfoActivity);
  }

  private HouseOtherInfoActivity injectHouseOtherInfoActivity(
      HouseOtherInfoActivity houseOtherInfoActivity) {
    HouseOtherInfoActivity_MembersInjector.injectPresenter(
        houseOtherInfoActivity, getHOthIActivityPresenter());
    return houseOtherInfoActivity;
  }

  public static final class Builder {
    private HOthIActivityModule hOthIActivityModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * Checks the module before the NetComponent, so the first missing input named in the exception
     * is the module.
     */
    public HOthIActivityComponent build() {
      if (hOthIActivityModule == null) {
        throw new IllegalStateException(
            HOthIActivityModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHOthIActivityComponent(this);
    }

    /**
     * Null is refused here with a NullPointerException. Each setter returns the same builder for
     * chaining.
     */
    public Builder hOthIActivityModule(HOthIActivityModule hOthIActivityModule) {
      this.hOthIActivityModule = Preconditions.checkNotNull(hOthIActivityModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
