/*
 * Injects a HomeFragment with a HomeFmPresenter built from HomeFmModule's view and a
 * NetComponent's API service. The Builder must receive both before build returns a component. From
 * then on each Inject creates a separate presenter and sets it on the fragment through its members
 * injector, with nothing cached between calls.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.HomeFmModule;
import com.selvelin.cloud.di.modules.HomeFmModule_ProvideViewFactory;
import com.selvelin.cloud.fragment.HomeFragment;
import com.selvelin.cloud.fragment.HomeFragment_MembersInjector;
import com.selvelin.cloud.presenter.HomeFmPresenter;

import dagger.internal.Preconditions;

public final class DaggerHomeFmComponent implements HomeFmComponent {
  private HomeFmModule homeFmModule;

  private NetComponent netComponent;

  private DaggerHomeFmComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The view comes from the module through its provide-view proxy and goes first. The API service
   * must not be null, or a NullPointerException carrying the message below is thrown at this
   * point.
   */
  private HomeFmPresenter getHomeFmPresenter() {
    return new HomeFmPresenter(
        HomeFmModule_ProvideViewFactory.proxyProvideView(homeFmModule),
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Assigns references, so this component and its builder point at the same module and
   * NetComponent objects.
   */
  private void initialize(final Builder builder) {
    this.homeFmModule = builder.homeFmModule;
    this.netComponent = builder.netComponent;
  }

  @Override
  public void Inject(HomeFragment fragment) {
    injectHomeFragment(fragment);
  }

  private HomeFragment injectHomeFragment(HomeFragment homeFragment) {
    HomeFragment_MembersInjector.injectPresenter(homeFragment, getHomeFmPresenter());
    return homeFragment;
  }

  public static final class Builder {
    private HomeFmModule homeFmModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * Each unset input stops build with an IllegalStateException, and the module is tested first.
     */
    public HomeFmComponent build() {
      if (homeFmModule == null) {
        throw new IllegalStateException(HomeFmModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeFmComponent(this);
    }

    public Builder homeFmModule(HomeFmModule homeFmModule) {
      this.homeFmModule = Preconditions.checkNotNull(homeFmModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
