/*
 * Builds a BaoJiaInfoActivityPresenter and injects it into BaoJiaInfoActivity. The presenter's API
 * service comes from NetComponent and its view comes from BaoJiaInfoActivityModule. Usage has a
 * fixed order: builder(), set the module and the net component, build(), then Inject. Every Inject
 * call yields a new presenter and stores it on the activity, and the component itself keeps no
 * presenter.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.BaoJiaInfoActivity;
import com.selvelin.cloud.activity.BaoJiaInfoActivity_MembersInjector;
import com.selvelin.cloud.di.modules.BaoJiaInfoActivityModule;
import com.selvelin.cloud.di.modules.BaoJiaInfoActivityModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.BaoJiaInfoActivityPresenter;

import dagger.internal.Preconditions;

public final class DaggerBaoJiaInfoActivityComponent implements BaoJiaInfoActivityComponent {
  /**
   * Held for the component's lifetime and passed to the view factory on each injection.
   */
  private BaoJiaInfoActivityModule baoJiaInfoActivityModule;

  private NetComponent netComponent;

  private DaggerBaoJiaInfoActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void Inject(BaoJiaInfoActivity activity) {
    injectBaoJiaInfoActivity(activity);
  }

  /**
   * The service is requested from netComponent on every call rather than stored. A null result
   * throws NullPointerException with the non-Nullable message.
   */
  private BaoJiaInfoActivityPresenter getBaoJiaInfoActivityPresenter() {
    return new BaoJiaInfoActivityPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        BaoJiaInfoActivityModule_ProvideViewFactory.proxyProvideView(baoJiaInfoActivityModule));
  }

  /**
   * No validation here; the builder's setters and build() checks already guarantee both fields are
   * non-null.
   */
  private void initialize(final Builder builder) {

    this.netComponent = builder.netComponent;
    this.baoJiaInfoActivityModule = builder.baoJiaInfoActivityModule;
  }

  private BaoJiaInfoActivity injectBaoJiaInfoActivity(BaoJiaInfoActivity instance) {
    BaoJiaInfoActivity_MembersInjector.injectPresenter(instance, getBaoJiaInfoActivityPresenter());
    return instance;
  }

  public static final class Builder {
    private BaoJiaInfoActivityModule baoJiaInfoActivityModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * With neither dependency set, the module check fires first and the IllegalStateException
     * names BaoJiaInfoActivityModule.
     */
    public BaoJiaInfoActivityComponent build() {
      if (baoJiaInfoActivityModule == null) {
        throw new IllegalStateException(
            BaoJiaInfoActivityModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBaoJiaInfoActivityComponent(this);
    }

    /**
     * Null is rejected immediately with NullPointerException, so build() only has to detect a
     * dependency that was never set.
     */
    public Builder baoJiaInfoActivityModule(BaoJiaInfoActivityModule baoJiaInfoActivityModule) {
      this.baoJiaInfoActivityModule = Preconditions.checkNotNull(baoJiaInfoActivityModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
