/*
 * Hands a DoneMeasureFragment a DoneMeasurePresenter assembled from a NetComponent and a
 * DoneMeasureModule. The Builder gathers both and build() insists on each before creating the
 * component. Inject delegates to a private helper that builds the presenter and stores it via
 * DoneMeasureFragment_MembersInjector. The component shares only the two references taken from the
 * Builder.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.DoneMeasureModule;
import com.selvelin.cloud.di.modules.DoneMeasureModule_ProvideViewFactory;
import com.selvelin.cloud.fragment.DoneMeasureFragment;
import com.selvelin.cloud.fragment.DoneMeasureFragment_MembersInjector;
import com.selvelin.cloud.presenter.DoneMeasurePresenter;

import dagger.internal.Preconditions;

/**
 * 
 *         通过Dagger注解框架生成对应的并且负责处理关系
 */
public final class DaggerDoneMeasureComponent implements DoneMeasureComponent {

  /**
   * Never reassigned after initialize, and non-null because build() throws before construction if
   * either is unset.
   */
  private NetComponent netComponent;
  private DoneMeasureModule doneMeasureModule;

  private DaggerDoneMeasureComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.netComponent = builder.netComponent;

    this.doneMeasureModule = builder.doneMeasureModule;
  }

  @Override
  public void Inject(DoneMeasureFragment fragment) {
    // The returned instance is ignored here; the fragment is changed in place.
    injectDoneMeasureFragment(fragment);
  }

  private DoneMeasureFragment injectDoneMeasureFragment(DoneMeasureFragment instance) {
    DoneMeasureFragment_MembersInjector.injectPresenter(instance, getDoneMeasurePresenter());
    return instance;
  }

  private DoneMeasurePresenter getDoneMeasurePresenter() {
    // A new presenter is built per call from the ApiService, taken from netComponent, and the
    // view, taken from the module through proxyProvideView. A null ApiService throws
    // NullPointerException rather than producing a presenter.
    return new DoneMeasurePresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        DoneMeasureModule_ProvideViewFactory.proxyProvideView(doneMeasureModule));
  }

  /**
   * Builder for {@link DoneMeasureComponent}.
   */
  public static final class Builder {
    private DoneMeasureModule doneMeasureModule;

    private NetComponent netComponent;

    private Builder() {}

    public DoneMeasureComponent build() {
      // The module is tested first, so when neither input has been set the error names
      // DoneMeasureModule.
      if (doneMeasureModule == null) {
        throw new IllegalStateException(DoneMeasureModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDoneMeasureComponent(this);
    }

    /**
     * Sets the value for the {@code doneMeasureModule} module.
     *
     * @param doneMeasureModule - the module instance
     * @return this {@code Builder} object
     */
    public Builder doneMeasureModule(DoneMeasureModule doneMeasureModule) {
      // Rejects null at once. Calling this setter twice keeps only the second module.
      this.doneMeasureModule = Preconditions.checkNotNull(doneMeasureModule);
      return this;
    }

    /**
     * Sets the value for the {@code netComponent} component.
     *
     * @param netComponent - the component instance
     * @return this {@code Builder} object
     */
    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
