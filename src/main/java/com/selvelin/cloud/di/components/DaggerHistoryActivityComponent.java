/*
 * Supplies a HistoryActivity with a HistoryActivityPresenter built from a NetComponent's API
 * service and the view provided by HistoryActivityModule. Calls go in this order: Builder, both
 * setters, build, then Inject. Build refuses to proceed while either input is unset, and Inject
 * creates a new presenter per call before handing it to the activity's members injector.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.HistoryActivity;
import com.selvelin.cloud.activity.HistoryActivity_MembersInjector;
import com.selvelin.cloud.di.modules.HistoryActivityModule;
import com.selvelin.cloud.di.modules.HistoryActivityModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.HistoryActivityPresenter;

import dagger.internal.Preconditions;

public final class DaggerHistoryActivityComponent implements HistoryActivityComponent {
  private HistoryActivityModule historyActivityModule;

  private NetComponent netComponent;

  private DaggerHistoryActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs on each Inject, so the API service is requested from the NetComponent once per injection.
   * It must be non-null then, or a NullPointerException with the message below is thrown.
   */
  private HistoryActivityPresenter getHistoryActivityPresenter() {
    return new HistoryActivityPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        HistoryActivityModule_ProvideViewFactory.proxyProvideView(historyActivityModule));
  }

  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
    this.historyActivityModule = builder.historyActivityModule;
  }

  @Override
  public void Inject(HistoryActivity historyActivity) {
    injectHistoryActivity(historyActivity);
  }

  /**
   * The presenter is built before injectPresenter runs, so a failure while building it leaves the
   * activity untouched.
   */
  private HistoryActivity injectHistoryActivity(HistoryActivity historyActivity) {
    HistoryActivity_MembersInjector.injectPresenter(historyActivity, getHistoryActivityPresenter());
    return historyActivity;
  }

  public static final class Builder {
    private HistoryActivityModule historyActivityModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * A missing module is reported ahead of a missing NetComponent.
     */
    public HistoryActivityComponent build() {
      if (historyActivityModule == null) {
        throw new IllegalStateException(
            HistoryActivityModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHistoryActivityComponent(this);
    }

    /**
     * Throws on null immediately, and calling it again replaces the earlier module.
     */
    public Builder historyActivityModule(HistoryActivityModule historyActivityModule) {
      this.historyActivityModule = Preconditions.checkNotNull(historyActivityModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
