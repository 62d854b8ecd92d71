/*
 * Gives a HomeActivity a HomePresenter assembled from the view in HomeModule and the API service a
 * NetComponent exposes. Both inputs come in through the Builder and are fixed when build runs.
 * Each Inject call then builds one new presenter and hands it to the activity's members injector.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.HomeActivity;
import com.selvelin.cloud.activity.HomeActivity_MembersInjector;
import com.selvelin.cloud.di.modules.HomeModule;
import com.selvelin.cloud.di.modules.HomeModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.HomePresenter;

import dagger.internal.Preconditions;

public final class DaggerHomeComponent implements HomeComponent {
  private HomeModule homeModule;

  private NetComponent netComponent;

  private DaggerHomeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Here the view is the first constructor argument and is obtained before the API service. The
   * service is null-checked on every call, so a failure surfaces at Inject.
   */
  private HomePresenter getHomePresenter() {
    return new HomePresenter(
        HomeModule_ProvideViewFactory.proxyProvideView(homeModule),
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {
    this.homeModule = builder.homeModule;
    this.netComponent = builder.netComponent;
  }

  @Override
  public void Inject(HomeActivity activity) {
    injectHomeActivity(activity);
  }

  /**
   * Inject ignores the returned activity.
   */
  private HomeActivity injectHomeActivity(HomeActivity homeActivity) {
    HomeActivity_MembersInjector.injectPresenter(homeActivity, getHomePresenter());
    return homeActivity;
  }

  public static final class Builder {
    private HomeModule homeModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the first unset input, testing the module before the
     * NetComponent.
     */
    public HomeComponent build() {
      if (homeModule == null) {
        throw new IllegalStateException(HomeModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeComponent(this);
    }

    /**
     * A null module fails here, not at build.
     */
    public Builder homeModule(HomeModule homeModule) {
      this.homeModule = Preconditions.checkNotNull(homeModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
