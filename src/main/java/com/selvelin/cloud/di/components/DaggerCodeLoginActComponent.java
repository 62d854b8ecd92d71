/*
 * Wires CodeLoginActivity to a CodeLoginActPresenter built from NetComponent's API service and
 * CodeLoginActModule's view. Both dependencies are set through the Builder, and build() checks
 * them before the component exists. Every Inject call then builds a new presenter and stores it on
 * the activity, so repeated injection replaces the earlier presenter.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.CodeLoginActivity;
import com.selvelin.cloud.activity.CodeLoginActivity_MembersInjector;
import com.selvelin.cloud.di.modules.CodeLoginActModule;
import com.selvelin.cloud.di.modules.CodeLoginActModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.CodeLoginActPresenter;

import dagger.internal.Preconditions;

public final class DaggerCodeLoginActComponent implements CodeLoginActComponent {
  /**
   * Read on each injection to obtain the view passed to the presenter.
   */
  private CodeLoginActModule codeLoginActModule;

  private NetComponent netComponent;

  private DaggerCodeLoginActComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void Inject(CodeLoginActivity activity) {
    injectCodeLoginActivity(activity);
  }

  /**
   * Builds with the API service first and the view second. If getApiService() returns null,
   * checkNotNull throws NullPointerException during injection instead of passing the null on.
   */
  private CodeLoginActPresenter getCodeLoginActPresenter() {
    return new CodeLoginActPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        CodeLoginActModule_ProvideViewFactory.proxyProvideView(codeLoginActModule));
  }

  /**
   * Plain field copies; the builder's setter null checks and build() presence checks cover
   * validation.
   */
  private void initialize(final Builder builder) {

    this.netComponent = builder.netComponent;
    this.codeLoginActModule = builder.codeLoginActModule;
  }

  private CodeLoginActivity injectCodeLoginActivity(CodeLoginActivity instance) {
    CodeLoginActivity_MembersInjector.injectPresenter(instance, getCodeLoginActPresenter());
    return instance;
  }

  public static final class Builder {
    private CodeLoginActModule codeLoginActModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * A missing module or net component raises IllegalStateException, with the module checked
     * first, so an incomplete component can never be created.
     */
    public CodeLoginActComponent build() {
      if (codeLoginActModule == null) {
        throw new IllegalStateException(CodeLoginActModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCodeLoginActComponent(this);
    }

    /**
     * Passing null throws NullPointerException right away instead of deferring the error to
     * build().
     */
    public Builder codeLoginActModule(CodeLoginActModule codeLoginActModule) {
      this.codeLoginActModule = Preconditions.checkNotNull(codeLoginActModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
