/*
 * Supplies BitSpaceFragment with a BitSpaceFmPresenter assembled from NetComponent's API service
 * and BitSpaceFmModule's view. Callers configure the Builder with both dependencies and call
 * build(). Only after that is Inject usable. Each Inject call creates a new presenter and writes
 * it into the fragment passed in.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.BitSpaceFmModule;
import com.selvelin.cloud.di.modules.BitSpaceFmModule_ProvideViewFactory;
import com.selvelin.cloud.fragment.BitSpaceFragment;
import com.selvelin.cloud.fragment.BitSpaceFragment_MembersInjector;
import com.selvelin.cloud.presenter.BitSpaceFmPresenter;

import dagger.internal.Preconditions;

public final class DaggerBitSpaceFmComponent implements BitSpaceFmComponent {
  private BitSpaceFmModule bitSpaceFmModule;

  private NetComponent netComponent;

  private DaggerBitSpaceFmComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void Inject(BitSpaceFragment fragment) {
    injectBitSpaceFragment(fragment);
  }

  /**
   * Not memoized: every injection calls netComponent.getApiService() again and builds a new
   * presenter. A null service throws NullPointerException here.
   */
  private BitSpaceFmPresenter getBitSpaceFmPresenter() {
    return new BitSpaceFmPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        BitSpaceFmModule_ProvideViewFactory.proxyProvideView(bitSpaceFmModule));
  }

  /**
   * Stores the builder's validated references; the builder is not kept after this.
   */
  private void initialize(final Builder builder) {

    this.netComponent = builder.netComponent;
    this.bitSpaceFmModule = builder.bitSpaceFmModule;
  }

  /**
   * Runs the members injector with a freshly made presenter, then returns the instance unchanged
   * apart from that field.
   */
  private BitSpaceFragment injectBitSpaceFragment(BitSpaceFragment instance) {
    BitSpaceFragment_MembersInjector.injectPresenter(instance, getBitSpaceFmPresenter());
    return instance;
  }

  public static final class Builder {
    private BitSpaceFmModule bitSpaceFmModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * Refuses to build when a dependency is missing, throwing IllegalStateException. The module is
     * checked first, so it is named when both are absent.
     */
    public BitSpaceFmComponent build() {
      if (bitSpaceFmModule == null) {
        throw new IllegalStateException(BitSpaceFmModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBitSpaceFmComponent(this);
    }

    public Builder bitSpaceFmModule(BitSpaceFmModule bitSpaceFmModule) {
      this.bitSpaceFmModule = Preconditions.checkNotNull(bitSpaceFmModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
