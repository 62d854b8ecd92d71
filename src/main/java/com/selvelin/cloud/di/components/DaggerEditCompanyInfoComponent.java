/*
 * Gives an EditCompanyInfoActivity a new EditCompanyInfoPresenter on each injection. The Builder
 * collects an EditCompanyInfoModule and a NetComponent, and build() fails unless both are present.
 * Inject goes through a private helper that assembles the presenter from the NetComponent's
 * ApiService and the module's view. EditCompanyInfoActivity_MembersInjector stores the result in
 * the activity.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.EditCompanyInfoActivity;
import com.selvelin.cloud.activity.EditCompanyInfoActivity_MembersInjector;
import com.selvelin.cloud.di.modules.EditCompanyInfoModule;
import com.selvelin.cloud.di.modules.EditCompanyInfoModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.EditCompanyInfoPresenter;

import dagger.internal.Preconditions;

/**
 * 
 *         通过Dagger注解框架生成对应的并且负责处理关系
 */
public final class DaggerEditCompanyInfoComponent implements EditCompanyInfoComponent {

  /**
   * Set once in initialize. Both are non-null because the Builder's build() checks them before
   * constructing.
   */
  private NetComponent netComponent;
  private EditCompanyInfoModule editCompanyInfoModule;

  private DaggerEditCompanyInfoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.netComponent = builder.netComponent;

    this.editCompanyInfoModule = builder.editCompanyInfoModule;
  }

  @Override
  public void Inject(EditCompanyInfoActivity activity) {
    injectEditCompanyInfoActivity(activity);
  }

  private EditCompanyInfoActivity injectEditCompanyInfoActivity(EditCompanyInfoActivity instance) {
    // The presenter lands in the activity's field, so the activity should call Inject before
    // touching its presenter.
    EditCompanyInfoActivity_MembersInjector.injectPresenter(instance, getEditCompanyInfoPresenter());
    return instance;
  }

  private EditCompanyInfoPresenter getEditCompanyInfoPresenter() {
    // Constructs the presenter with the ApiService first and the view second. The ApiService is
    // re-read from netComponent on each call, and a null value throws NullPointerException. Two
    // injections produce two distinct presenters.
    return new EditCompanyInfoPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        EditCompanyInfoModule_ProvideViewFactory.proxyProvideView(editCompanyInfoModule));
  }

  /**
   * Builder for {@link EditCompanyInfoComponent}.
   */
  public static final class Builder {
    private EditCompanyInfoModule editCompanyInfoModule;

    private NetComponent netComponent;

    private Builder() {}

    public EditCompanyInfoComponent build() {
      // The module check comes first, so with nothing set the error names EditCompanyInfoModule
      // rather than NetComponent.
      if (editCompanyInfoModule == null) {
        throw new IllegalStateException(EditCompanyInfoModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEditCompanyInfoComponent(this);
    }

    /**
     * Sets the value for the {@code editCompanyInfoModule} module.
     *
     * @param editCompanyInfoModule - the module instance
     * @return this {@code Builder} object
     */
    public Builder editCompanyInfoModule(EditCompanyInfoModule editCompanyInfoModule) {
      // Null throws NullPointerException immediately. Calling again replaces the earlier module.
      this.editCompanyInfoModule = Preconditions.checkNotNull(editCompanyInfoModule);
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
