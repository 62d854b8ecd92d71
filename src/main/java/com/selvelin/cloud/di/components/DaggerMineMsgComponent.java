/*
 * Provides a MineMsgActivity with a MineMsgPresenter. The Builder gathers a MineMsgModule and a
 * NetComponent, build fails with IllegalStateException if either is missing, and the component
 * keeps both. Inject creates a presenter from the NetComponent's API service and the module's view
 * and sets it on the activity through its members injector.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.MineMsgActivity;
import com.selvelin.cloud.activity.MineMsgActivity_MembersInjector;
import com.selvelin.cloud.di.modules.MineMsgModule;
import com.selvelin.cloud.di.modules.MineMsgModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.MineMsgPresenter;

import dagger.internal.Preconditions;

public final class DaggerMineMsgComponent implements MineMsgComponent {
  private NetComponent netComponent;

  private MineMsgModule mineMsgModule;

  private DaggerMineMsgComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private MineMsgPresenter getMineMsgPresenter() {
    // The API service is the first argument and the view the second. Each call builds a separate
    // presenter, and a null API service throws NullPointerException at this point.
    return new MineMsgPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        MineMsgModule_ProvideViewFactory.proxyProvideView(mineMsgModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
    this.mineMsgModule = builder.mineMsgModule;
  }

  @Override
  public void Inject(MineMsgActivity activity) {
    injectMineMsgActivity(activity);
  }

  private MineMsgActivity injectMineMsgActivity(MineMsgActivity instance) {
    // Because the presenter is made here, NetComponent failures appear as exceptions from Inject.
    MineMsgActivity_MembersInjector.injectPresenter(instance, getMineMsgPresenter());
    return instance;
  }

  public static final class Builder {
    private MineMsgModule mineMsgModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * The module is checked before the NetComponent, so only the module is reported when both are
     * missing.
     */
    public MineMsgComponent build() {
      if (mineMsgModule == null) {
        throw new IllegalStateException(MineMsgModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMineMsgComponent(this);
    }

    /**
     * Null throws NullPointerException here, before build is ever reached.
     */
    public Builder mineMsgModule(MineMsgModule mineMsgModule) {
      this.mineMsgModule = Preconditions.checkNotNull(mineMsgModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
