/*
 * Builds a BimFmPresenter for BimFragment from NetComponent's API service and BimFmModule's view.
 * The Builder must receive both dependencies before build() succeeds. Each Inject call afterwards
 * constructs a presenter and assigns it to the fragment.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.BimFmModule;
import com.selvelin.cloud.di.modules.BimFmModule_ProvideViewFactory;
import com.selvelin.cloud.fragment.BimFragment;
import com.selvelin.cloud.fragment.BimFragment_MembersInjector;
import com.selvelin.cloud.presenter.BimFmPresenter;

import dagger.internal.Preconditions;

public final class DaggerBimFmComponent implements BimFmComponent {
  private BimFmModule bimFmModule;

  private NetComponent netComponent;

  private DaggerBimFmComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void Inject(BimFragment fragment) {
    injectBimFragment(fragment);
  }

  /**
   * Produces a new presenter per call with arguments in the order API service, then view. A null
   * service causes NullPointerException at injection time.
   */
  private BimFmPresenter getBimFmPresenter() {
    return new BimFmPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        BimFmModule_ProvideViewFactory.proxyProvideView(bimFmModule));
  }

  /**
   * Copies references that the builder has already guaranteed to be non-null.
   */
  private void initialize(final Builder builder) {

    this.netComponent = builder.netComponent;
    this.bimFmModule = builder.bimFmModule;
  }

  /**
   * The fragment is passed in by the caller; this method only sets its presenter and hands the
   * same object back.
   */
  private BimFragment injectBimFragment(BimFragment instance) {
    BimFragment_MembersInjector.injectPresenter(instance, getBimFmPresenter());
    return instance;
  }

  public static final class Builder {
    private BimFmModule bimFmModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * IllegalStateException is raised for a missing dependency, and the module is checked before
     * the net component.
     */
    public BimFmComponent build() {
      if (bimFmModule == null) {
        throw new IllegalStateException(BimFmModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBimFmComponent(this);
    }

    public Builder bimFmModule(BimFmModule bimFmModule) {
      this.bimFmModule = Preconditions.checkNotNull(bimFmModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
