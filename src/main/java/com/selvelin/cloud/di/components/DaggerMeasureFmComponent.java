/*
 * Hands a MeasureFragment its MeasureFmPresenter. A Builder collects a MeasureFmModule and a
 * NetComponent, build refuses to proceed unless both are present, and the component copies them
 * into fields. Inject builds a presenter from the NetComponent's API service and the module's view
 * and sets it on the fragment via its members injector.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.MeasureFmModule;
import com.selvelin.cloud.di.modules.MeasureFmModule_ProvideViewFactory;
import com.selvelin.cloud.fragment.MeasureFragment;
import com.selvelin.cloud.fragment.MeasureFragment_MembersInjector;
import com.selvelin.cloud.presenter.MeasureFmPresenter;

import dagger.internal.Preconditions;

public final class DaggerMeasureFmComponent implements MeasureFmComponent {
  private NetComponent netComponent;

  private MeasureFmModule measureFmModule;

  private DaggerMeasureFmComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private MeasureFmPresenter getMeasureFmPresenter() {
    // The API service comes first and the view second. A new presenter is made on each call, and a
    // null API service throws NullPointerException here during Inject.
    return new MeasureFmPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        MeasureFmModule_ProvideViewFactory.proxyProvideView(measureFmModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
    this.measureFmModule = builder.measureFmModule;
  }

  @Override
  public void Inject(MeasureFragment fragment) {
    injectMeasureFragment(fragment);
  }

  private MeasureFragment injectMeasureFragment(MeasureFragment instance) {
    // The presenter is built here, so any failure in obtaining it is thrown out of Inject.
    MeasureFragment_MembersInjector.injectPresenter(instance, getMeasureFmPresenter());
    return instance;
  }

  public static final class Builder {
    private MeasureFmModule measureFmModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * The module check comes first, so a builder missing both reports MeasureFmModule.
     */
    public MeasureFmComponent build() {
      if (measureFmModule == null) {
        throw new IllegalStateException(MeasureFmModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMeasureFmComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException.
     */
    public Builder measureFmModule(MeasureFmModule measureFmModule) {
      this.measureFmModule = Preconditions.checkNotNull(measureFmModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
