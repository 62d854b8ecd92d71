/*
 * Supplies a MeasureHouseListActivity with its MHActivityPresenter. The Builder collects an
 * MHActivityModule and a NetComponent, build rejects a missing one, and the private constructor
 * copies both into fields. Inject then makes a presenter from the NetComponent's API service and
 * the module's view and hands it to the activity's members injector.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.MeasureHouseListActivity;
import com.selvelin.cloud.activity.MeasureHouseListActivity_MembersInjector;
import com.selvelin.cloud.di.modules.MHActivityModule;
import com.selvelin.cloud.di.modules.MHActivityModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.MHActivityPresenter;

import dagger.internal.Preconditions;

public final class DaggerMHActivityComponent implements MHActivityComponent {
  private NetComponent netComponent;

  private MHActivityModule mHActivityModule;

  private DaggerMHActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private MHActivityPresenter getMHActivityPresenter() {
    // A new presenter is built on every call, so injecting twice yields two presenters. The API
    // service is the first argument and the view the second, and a null service throws
    // NullPointerException during Inject rather than during build.
    return new MHActivityPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        MHActivityModule_ProvideViewFactory.proxyProvideView(mHActivityModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
    this.mHActivityModule = builder.mHActivityModule;
  }

  @Override
  public void Inject(MeasureHouseListActivity activity) {
    injectMeasureHouseListActivity(activity);
  }

  private MeasureHouseListActivity injectMeasureHouseListActivity(
      MeasureHouseListActivity instance) {
    MeasureHouseListActivity_MembersInjector.injectPresenter(instance, getMHActivityPresenter());
    return instance;
  }

  public static final class Builder {
    private MHActivityModule mHActivityModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * The module is checked before the NetComponent, so a builder with neither set names only the
     * module in its IllegalStateException.
     */
    public MHActivityComponent build() {
      if (mHActivityModule == null) {
        throw new IllegalStateException(MHActivityModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMHActivityComponent(this);
    }

    /**
     * Null is refused here with NullPointerException, so build's checks only catch a setter that
     * was never called.
     */
    public Builder mHActivityModule(MHActivityModule mHActivityModule) {
      this.mHActivityModule = Preconditions.checkNotNull(mHActivityModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
