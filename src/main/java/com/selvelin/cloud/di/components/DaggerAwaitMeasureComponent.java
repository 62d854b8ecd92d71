/*
 * Builds an AwaitMeasurePresenter from the API service that a NetComponent exposes and the view
 * that an AwaitMeasureModule supplies, then hands that presenter to AwaitMeasureFragment. Callers
 * obtain a Builder, set both the module and the net component, and call build(). After that, each
 * Inject call constructs a new presenter and assigns it to the fragment passed in.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.AwaitMeasureModule;
import com.selvelin.cloud.di.modules.AwaitMeasureModule_ProvideViewFactory;
import com.selvelin.cloud.fragment.AwaitMeasureFragment;
import com.selvelin.cloud.fragment.AwaitMeasureFragment_MembersInjector;
import com.selvelin.cloud.presenter.AwaitMeasurePresenter;

import dagger.internal.Preconditions;

public final class DaggerAwaitMeasureComponent implements AwaitMeasureComponent {
  /**
   * Set once in initialize, then read on every injection to obtain the view.
   */
  private AwaitMeasureModule awaitMeasureModule;

  private NetComponent netComponent;

  private DaggerAwaitMeasureComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void Inject(AwaitMeasureFragment awaitMeasureFragment) {
    injectAwaitMeasureFragment(awaitMeasureFragment);
  }

  /**
   * A fresh presenter is created on each call and nothing is cached. If getApiService() returns
   * null, checkNotNull throws NullPointerException here, at injection time rather than at build
   * time.
   */
  private AwaitMeasurePresenter getAwaitMeasurePresenter() {
    return new AwaitMeasurePresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        AwaitMeasureModule_ProvideViewFactory.proxyProvideView(awaitMeasureModule));
  }

  /**
   * Only copies the references. The builder already rejected nulls, so no further checks are
   * needed.
   */
  private void initialize(final Builder builder) {

    this.netComponent = builder.netComponent;
    this.awaitMeasureModule = builder.awaitMeasureModule;
  }

  private AwaitMeasureFragment injectAwaitMeasureFragment(AwaitMeasureFragment instance) {
    AwaitMeasureFragment_MembersInjector.injectPresenter(instance, getAwaitMeasurePresenter());
    return instance;
  }

  public static final class Builder {
    private AwaitMeasureModule awaitMeasureModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * Fails with IllegalStateException when either dependency was never set. The module is checked
     * first, so when both are missing the message names the module.
     */
    public AwaitMeasureComponent build() {
      if (awaitMeasureModule == null) {
        throw new IllegalStateException(AwaitMeasureModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAwaitMeasureComponent(this);
    }

    public Builder awaitMeasureModule(AwaitMeasureModule awaitMeasureModule) {
      this.awaitMeasureModule = Preconditions.checkNotNull(awaitMeasureModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
