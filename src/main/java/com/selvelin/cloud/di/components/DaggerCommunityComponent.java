/*
 * Supplies a CommunityMarketActivity with a newly built CommunityPresenter. A caller gets a
 * Builder from builder(), sets both a CommunityModule and a NetComponent, and calls build(). The
 * component keeps those two references. Each Inject call builds a presenter from the module's view
 * and the NetComponent's ApiService. It then hands that presenter to the activity through
 * CommunityMarketActivity_MembersInjector.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.CommunityMarketActivity;
import com.selvelin.cloud.activity.CommunityMarketActivity_MembersInjector;
import com.selvelin.cloud.di.modules.CommunityModule;
import com.selvelin.cloud.di.modules.CommunityModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.CommunityPresenter;

import dagger.internal.Preconditions;

/**
 * 
 *         通过Dagger注解框架生成对应的并且负责处理关系
 */
public final class DaggerCommunityComponent implements CommunityComponent {

  /**
   * Both fields are copied once from the Builder and never reassigned afterwards. build() refuses
   * to create the component unless both are non-null.
   */
  private CommunityModule communityModule;
  private NetComponent netComponent;

  private DaggerCommunityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.communityModule = builder.communityModule;

    this.netComponent = builder.netComponent;
  }

  @Override
  public void Inject(CommunityMarketActivity activity) {
    injectCommunityMarketActivity(activity);
  }

  private CommunityMarketActivity injectCommunityMarketActivity(CommunityMarketActivity instance) {
    // The presenter is written into the activity's field, so Inject must run before the activity
    // uses its presenter.
    CommunityMarketActivity_MembersInjector.injectPresenter(instance, getCommunityPresenter());
    return instance;
  }

  private CommunityPresenter getCommunityPresenter() {
    // A new presenter is built on every call, so injecting twice yields two separate presenters.
    // Unlike the sibling components, the view goes first and the ApiService second. The ApiService
    // is fetched from netComponent each time, and a null result throws NullPointerException with
    // the message below.
    return new CommunityPresenter(CommunityModule_ProvideViewFactory.proxyProvideView(communityModule), Preconditions.checkNotNull(
                    netComponent.getApiService(),
                    "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builder for {@link CommunityComponent}.
   */
  public static final class Builder {
    private CommunityModule communityModule;

    private NetComponent netComponent;

    private Builder() {}

    public CommunityComponent build() {
      // The module is checked before netComponent, so when both are missing the exception names
      // CommunityModule.
      if (communityModule == null) {
        throw new IllegalStateException(CommunityModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCommunityComponent(this);
    }

    /**
     * Sets the value for the {@code communityModule} module.
     *
     * @param communityModule - the module instance
     * @return this {@code Builder} object
     */
    public Builder communityModule(CommunityModule communityModule) {
      // Null is rejected at once rather than at build(). Calling this setter again simply replaces
      // the earlier value.
      this.communityModule = Preconditions.checkNotNull(communityModule);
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
