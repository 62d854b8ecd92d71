/*
 * Wires a ForgetPasswordActivity to a presenter built from the view that ForgetPasswordModule
 * supplies and the API service a NetComponent exposes. Callers set both inputs on a Builder, call
 * build, then call Inject. Each Inject constructs a new presenter and passes it to the activity's
 * members injector, so two calls give two distinct presenters.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.ForgetPasswordActivity;
import com.selvelin.cloud.activity.ForgetPasswordActivity_MembersInjector;
import com.selvelin.cloud.di.modules.ForgetPasswordModule;
import com.selvelin.cloud.di.modules.ForgetPasswordModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.ForgetPasswordPresenter;

import dagger.internal.Preconditions;

public final class DaggerForgetPasswordComponent implements ForgetPasswordComponent {
  private ForgetPasswordModule forgetPasswordModule;

  private NetComponent netComponent;

  private DaggerForgetPasswordComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Java evaluates arguments left to right, so the API service is fetched first. A null service
   * throws a NullPointerException with the message below at inject time, not at build.
   */
  private ForgetPasswordPresenter getForgetPasswordPresenter() {
    return new ForgetPasswordPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        ForgetPasswordModule_ProvideViewFactory.proxyProvideView(forgetPasswordModule));
  }

  /**
   * The builder's references are copied once here, so later setter calls on that builder do not
   * reach this component.
   */
  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
    this.forgetPasswordModule = builder.forgetPasswordModule;
  }

  @Override
  public void Inject(ForgetPasswordActivity forgetPasswordActivity) {
    injectForgetPasswordActivity(forgetPasswordActivity);
  }

  private ForgetPasswordActivity injectForgetPasswordActivity(
      ForgetPasswordActivity forgetPasswordActivity) {
    ForgetPasswordActivity_MembersInjector.injectPresenter(
        forgetPasswordActivity, getForgetPasswordPresenter());
    return forgetPasswordActivity;
  }

  public static final class Builder {
    private ForgetPasswordModule forgetPasswordModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * The module is checked first, so when neither input is set the error names
     * ForgetPasswordModule.
     */
    public ForgetPasswordComponent build() {
      if (forgetPasswordModule == null) {
        throw new IllegalStateException(
            ForgetPasswordModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerForgetPasswordComponent(this);
    }

    /**
     * A null argument throws at once here, so build's checks only catch a setter that was never
     * called.
     */
    public Builder forgetPasswordModule(ForgetPasswordModule forgetPasswordModule) {
      this.forgetPasswordModule = Preconditions.checkNotNull(forgetPasswordModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
