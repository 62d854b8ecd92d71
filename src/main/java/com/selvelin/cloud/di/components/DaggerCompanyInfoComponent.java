/*
 * Gives a CompanyInfoActivity its CompanyInfoPresenter, built from two inputs that a Builder
 * collects. The inputs are a NetComponent, which supplies the ApiService, and a CompanyInfoModule,
 * which supplies the view. After build(), every Inject call assembles a fresh presenter from those
 * inputs. CompanyInfoActivity_MembersInjector then stores the presenter in the activity.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.CompanyInfoActivity;
import com.selvelin.cloud.activity.CompanyInfoActivity_MembersInjector;
import com.selvelin.cloud.di.modules.CompanyInfoModule;
import com.selvelin.cloud.di.modules.CompanyInfoModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.CompanyInfoPresenter;

import dagger.internal.Preconditions;

/**
 * 
 *         通过Dagger注解框架生成对应的并且负责处理关系
 */
public final class DaggerCompanyInfoComponent implements CompanyInfoComponent {

  /**
   * Set only in initialize from a Builder that build() has already verified, so neither field is
   * null here.
   */
  private NetComponent netComponent;
  private CompanyInfoModule companyInfoModule;

  private DaggerCompanyInfoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.netComponent = builder.netComponent;

    this.companyInfoModule = builder.companyInfoModule;
  }

  @Override
  public void Inject(CompanyInfoActivity activity) {
    injectCompanyInfoActivity(activity);
  }

  private CompanyInfoActivity injectCompanyInfoActivity(CompanyInfoActivity instance) {
    CompanyInfoActivity_MembersInjector.injectPresenter(instance, getCompanyInfoPresenter());
    return instance;
  }

  private CompanyInfoPresenter getCompanyInfoPresenter() {
    // The constructor takes the ApiService first and the view second. The ApiService comes from
    // netComponent on each call, and a null result fails with NullPointerException instead of
    // reaching the presenter. The view is obtained from companyInfoModule through the factory's
    // proxyProvideView. No presenter is cached between calls.
    return new CompanyInfoPresenter(
        Preconditions.checkNotNull(
                    netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        CompanyInfoModule_ProvideViewFactory.proxyProvideView(companyInfoModule));
  }

  /**
   * Builder for {@link CompanyInfoComponent}.
   */
  public static final class Builder {
    private CompanyInfoModule companyInfoModule;

    private NetComponent netComponent;

    private Builder() {}

    public CompanyInfoComponent build() {
      // Checks run in field order: the module first, then netComponent. If the module is missing,
      // the message names only CompanyInfoModule even when netComponent is also unset.
      if (companyInfoModule == null) {
        throw new IllegalStateException(CompanyInfoModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCompanyInfoComponent(this);
    }

    /**
     * Sets the value for the {@code companyInfoModule} module.
     *
     * @param companyInfoModule - the module instance
     * @return this {@code Builder} object
     */
    public Builder companyInfoModule(CompanyInfoModule companyInfoModule) {
      // Passing null throws NullPointerException here, not later. Repeated calls overwrite the
      // value, and the last one wins.
      this.companyInfoModule = Preconditions.checkNotNull(companyInfoModule);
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
