/*
 * Creates a BaoJiaActivityPresenter for BaoJiaActivity out of two inputs: the API service from
 * NetComponent and the view from BaoJiaActivityModule. The required order is builder(), then set
 * both dependencies, then build(), then Inject. Each Inject call builds a separate presenter and
 * writes it into the activity, so injecting twice replaces the earlier presenter with a new one.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.BaoJiaActivity;
import com.selvelin.cloud.activity.BaoJiaActivity_MembersInjector;
import com.selvelin.cloud.di.modules.BaoJiaActivityModule;
import com.selvelin.cloud.di.modules.BaoJiaActivityModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.BaoJiaActivityPresenter;

import dagger.internal.Preconditions;

public final class DaggerBaoJiaActivityComponent implements BaoJiaActivityComponent {
  private BaoJiaActivityModule baoJiaActivityModule;

  private NetComponent netComponent;

  private DaggerBaoJiaActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void Inject(BaoJiaActivity activity) {
    injectBaoJiaActivity(activity);
  }

  /**
   * Argument order is API service, then view. The null check turns a missing service into a
   * NullPointerException with a descriptive message.
   */
  private BaoJiaActivityPresenter getBaoJiaActivityPresenter() {
    return new BaoJiaActivityPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        BaoJiaActivityModule_ProvideViewFactory.proxyProvideView(baoJiaActivityModule));
  }

  /**
   * Stores the builder's values. Nothing here can be null, because build() refused to construct
   * the component otherwise.
   */
  private void initialize(final Builder builder) {

    this.netComponent = builder.netComponent;
    this.baoJiaActivityModule = builder.baoJiaActivityModule;
  }

  private BaoJiaActivity injectBaoJiaActivity(BaoJiaActivity instance) {
    BaoJiaActivity_MembersInjector.injectPresenter(instance, getBaoJiaActivityPresenter());
    return instance;
  }

  public static final class Builder {
    private BaoJiaActivityModule baoJiaActivityModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * Guards against a half-configured component. A missing module or net component raises
     * IllegalStateException before any injection can happen, and the module is checked first.
     */
    public BaoJiaActivityComponent build() {
      if (baoJiaActivityModule == null) {
        throw new IllegalStateException(
            BaoJiaActivityModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBaoJiaActivityComponent(this);
    }

    /**
     * Rejects null immediately with NullPointerException, so build() only ever sees an unset
     * field, never an explicit null.
     */
    public Builder baoJiaActivityModule(BaoJiaActivityModule baoJiaActivityModule) {
      this.baoJiaActivityModule = Preconditions.checkNotNull(baoJiaActivityModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
