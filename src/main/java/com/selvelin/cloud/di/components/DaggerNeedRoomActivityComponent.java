/*
 * Gives a NeedReportByRoomActivity a NeedRoomActivityPresenter. The Builder accepts a
 * NeedRoomActivityModule and a NetComponent, build throws IllegalStateException unless both are
 * set, and the constructor copies them into fields. Inject combines the NetComponent's API service
 * with the module's view into a presenter and passes it to the activity's members injector.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.NeedReportByRoomActivity;
import com.selvelin.cloud.activity.NeedReportByRoomActivity_MembersInjector;
import com.selvelin.cloud.di.modules.NeedRoomActivityModule;
import com.selvelin.cloud.di.modules.NeedRoomActivityModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.NeedRoomActivityPresenter;

import dagger.internal.Preconditions;

public final class DaggerNeedRoomActivityComponent implements NeedRoomActivityComponent {
  private NetComponent netComponent;

  private NeedRoomActivityModule needRoomActivityModule;

  /**
   * Only reachable through Builder.build, so both fields are non-null once initialize has run.
   */
  private DaggerNeedRoomActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private NeedRoomActivityPresenter getNeedRoomActivityPresenter() {
    // The API service is the first argument and the view the second. No presenter is cached, so
    // each Inject builds a new one, and a null API service throws NullPointerException here.
    return new NeedRoomActivityPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        NeedRoomActivityModule_ProvideViewFactory.proxyProvideView(needRoomActivityModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
    this.needRoomActivityModule = builder.needRoomActivityModule;
  }

  @Override
  public void Inject(NeedReportByRoomActivity activity) {
    injectNeedReportByRoomActivity(activity);
  }

  private NeedReportByRoomActivity injectNeedReportByRoomActivity(
      NeedReportByRoomActivity instance) {
    // The presenter is created only at this point, so errors from the NetComponent are thrown from
    // Inject.
    NeedReportByRoomActivity_MembersInjector.injectPresenter(instance, getNeedRoomActivityPresenter());
    return instance;
  }

  public static final class Builder {
    private NeedRoomActivityModule needRoomActivityModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * The module check precedes the NetComponent check, so a builder missing both reports
     * NeedRoomActivityModule.
     */
    public NeedRoomActivityComponent build() {
      if (needRoomActivityModule == null) {
        throw new IllegalStateException(NeedRoomActivityModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNeedRoomActivityComponent(this);
    }

    /**
     * Null is rejected immediately with NullPointerException.
     */
    public Builder needRoomActivityModule(NeedRoomActivityModule needRoomActivityModule) {
      this.needRoomActivityModule = Preconditions.checkNotNull(needRoomActivityModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
