/*
 * Equips a MarketingCodeFragment with a MarketCodeFmPresenter. The Builder takes a
 * MarketCodeFmMudule and a NetComponent, build throws IllegalStateException if either is absent,
 * and the constructor stores both. Inject later combines the module's view with the NetComponent's
 * API service into a presenter and sets it on the fragment through its members injector.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.MarketCodeFmMudule;
import com.selvelin.cloud.di.modules.MarketCodeFmMudule_ProvideViewFactory;
import com.selvelin.cloud.fragment.MarketingCodeFragment;
import com.selvelin.cloud.fragment.MarketingCodeFragment_MembersInjector;
import com.selvelin.cloud.presenter.MarketCodeFmPresenter;

import dagger.internal.Preconditions;

public final class DaggerMarketCodeFmComponent implements MarketCodeFmComponent {
  private NetComponent netComponent;

  private MarketCodeFmMudule marketCodeFmMudule;

  private DaggerMarketCodeFmComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private MarketCodeFmPresenter getMarketCodeFmPresenter() {
    // The view is the first argument and the API service the second. No presenter is cached, so
    // each Inject creates a new one, and a null API service raises NullPointerException here
    // instead of at build time.
    return new MarketCodeFmPresenter(
        MarketCodeFmMudule_ProvideViewFactory.proxyProvideView(marketCodeFmMudule),
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.marketCodeFmMudule = builder.marketCodeFmMudule;
    this.netComponent = builder.netComponent;
  }

  @Override
  public void Inject(MarketingCodeFragment fragment) {
    injectMarketingCodeFragment(fragment);
  }

  private MarketingCodeFragment injectMarketingCodeFragment(MarketingCodeFragment instance) {
    // Creation happens here, so a failing NetComponent shows up as an exception from Inject.
    MarketingCodeFragment_MembersInjector.injectPresenter(instance, getMarketCodeFmPresenter());
    return instance;
  }

  public static final class Builder {
    private MarketCodeFmMudule marketCodeFmMudule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * The module is checked first, so with nothing set the message names MarketCodeFmMudule.
     */
    public MarketCodeFmComponent build() {
      if (marketCodeFmMudule == null) {
        throw new IllegalStateException(MarketCodeFmMudule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMarketCodeFmComponent(this);
    }

    /**
     * A null argument throws NullPointerException immediately instead of leaving the field unset.
     */
    public Builder marketCodeFmMudule(MarketCodeFmMudule marketCodeFmMudule) {
      this.marketCodeFmMudule = Preconditions.checkNotNull(marketCodeFmMudule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
