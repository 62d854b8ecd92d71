package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.SplashActivity;
import com.selvelin.cloud.activity.SplashActivity_MembersInjector;
import com.selvelin.cloud.di.modules.SplashModule;
import com.selvelin.cloud.di.modules.SplashModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.SplashPresenter;

import dagger.internal.Preconditions;

/**
 * Gives SplashActivity a SplashPresenter that takes the view from SplashModule and the API service
 * from NetComponent.
 */
public final class DaggerSplashComponent implements SplashComponent {
  private SplashModule splashModule;

  private NetComponent netComponent;

  private DaggerSplashComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Argument order is view then API service, as SplashPresenter's constructor takes them. A fresh
   * presenter is made per inject call, and a null ApiService fails here.
   */
  private SplashPresenter getSplashPresenter() {
    return new SplashPresenter(
        SplashModule_ProvideViewFactory.proxyProvideView(splashModule),
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {
    this.splashModule = builder.splashModule;
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectPresenter(instance, getSplashPresenter());
    return instance;
  }

  public static final class Builder {
    private SplashModule splashModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * Both splashModule and netComponent must be set, or this throws IllegalStateException.
     */
    public SplashComponent build() {
      if (splashModule == null) {
        throw new IllegalStateException(SplashModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSplashComponent(this);
    }

    /**
     * Null is rejected immediately rather than at build.
     */
    public Builder splashModule(SplashModule splashModule) {
      this.splashModule = Preconditions.checkNotNull(splashModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
