/*
 * Supplies BannerActivity with a BannerPresenter built from BannerModule's view and NetComponent's
 * API service. Callers must give the Builder both dependencies before build(). After that, every
 * inject call creates a new presenter and stores it on the activity.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.BannerActivity;
import com.selvelin.cloud.activity.BannerActivity_MembersInjector;
import com.selvelin.cloud.di.modules.BannerModule;
import com.selvelin.cloud.di.modules.BannerModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.BannerPresenter;

import dagger.internal.Preconditions;

public final class DaggerBannerComponent implements BannerComponent {
  private BannerModule bannerModule;

  private NetComponent netComponent;

  private DaggerBannerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(BannerActivity bannerActivity) {
    injectBannerActivity(bannerActivity);
  }

  /**
   * BannerPresenter takes the view first and the API service second, the reverse of the other
   * presenters here. A null API service throws NullPointerException during injection.
   */
  private BannerPresenter getBannerPresenter() {
    return new BannerPresenter(
        BannerModule_ProvideViewFactory.proxyProvideView(bannerModule),
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Plain reference copies. Both values passed the builder's null checks and the build() presence
   * checks.
   */
  private void initialize(final Builder builder) {

    this.bannerModule = builder.bannerModule;
    this.netComponent = builder.netComponent;
  }

  /**
   * Returns the same instance it was given, after its presenter field has been set.
   */
  private BannerActivity injectBannerActivity(BannerActivity instance) {
    BannerActivity_MembersInjector.injectPresenter(instance, getBannerPresenter());
    return instance;
  }

  public static final class Builder {
    private BannerModule bannerModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * The module is checked before the net component, so when neither is set the
     * IllegalStateException message reports the module.
     */
    public BannerComponent build() {
      if (bannerModule == null) {
        throw new IllegalStateException(BannerModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBannerComponent(this);
    }

    public Builder bannerModule(BannerModule bannerModule) {
      this.bannerModule = Preconditions.checkNotNull(bannerModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
