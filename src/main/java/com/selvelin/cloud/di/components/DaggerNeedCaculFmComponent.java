/*
 * Attaches a NeedCaculFmPresenter to a NeedMaterialCalculateFragment. A Builder requires a
 * NeedCaculFmModule and a NetComponent, build throws IllegalStateException for whichever is
 * missing first, and the component holds both in fields. Inject makes a presenter out of the
 * NetComponent's API service and the module's view and sets it on the fragment via its members
 * injector.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.NeedCaculFmModule;
import com.selvelin.cloud.di.modules.NeedCaculFmModule_ProvideViewFactory;
import com.selvelin.cloud.fragment.NeedMaterialCalculateFragment;
import com.selvelin.cloud.fragment.NeedMaterialCalculateFragment_MembersInjector;
import com.selvelin.cloud.presenter.NeedCaculFmPresenter;

import dagger.internal.Preconditions;

public final class DaggerNeedCaculFmComponent implements NeedCaculFmComponent {
  private NetComponent netComponent;

  private NeedCaculFmModule needCaculFmModule;

  /**
   * Private, so the only way in is Builder.build, which has already ensured both inputs are set.
   */
  private DaggerNeedCaculFmComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private NeedCaculFmPresenter getNeedCaculFmPresenter() {
    // The API service is passed first and the view second. A new presenter is made per call, and a
    // null API service surfaces here as NullPointerException rather than at build time.
    return new NeedCaculFmPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        NeedCaculFmModule_ProvideViewFactory.proxyProvideView(needCaculFmModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
    this.needCaculFmModule = builder.needCaculFmModule;
  }

  @Override
  public void Inject(NeedMaterialCalculateFragment fragment) {
    injectNeedMaterialCalculateFragment(fragment);
  }

  private NeedMaterialCalculateFragment injectNeedMaterialCalculateFragment(
      NeedMaterialCalculateFragment instance) {
    // Presenter construction happens here, so its exceptions come out of Inject.
    NeedMaterialCalculateFragment_MembersInjector.injectPresenter(instance, getNeedCaculFmPresenter());
    return instance;
  }

  public static final class Builder {
    private NeedCaculFmModule needCaculFmModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * With both parts absent, the module check fires first and names NeedCaculFmModule.
     */
    public NeedCaculFmComponent build() {
      if (needCaculFmModule == null) {
        throw new IllegalStateException(NeedCaculFmModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNeedCaculFmComponent(this);
    }

    /**
     * A null argument is refused immediately with NullPointerException.
     */
    public Builder needCaculFmModule(NeedCaculFmModule needCaculFmModule) {
      this.needCaculFmModule = Preconditions.checkNotNull(needCaculFmModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
