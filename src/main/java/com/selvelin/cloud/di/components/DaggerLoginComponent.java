/*
 * Gives a LoginActivity a LoginPresenter made from the view in LoginModule and the API service of
 * a NetComponent. Callers set both on a Builder, call build, then call inject. Each inject call
 * creates a new presenter and passes it to the activity's members injector.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.LoginActivity;
import com.selvelin.cloud.activity.LoginActivity_MembersInjector;
import com.selvelin.cloud.di.modules.LoginModule;
import com.selvelin.cloud.di.modules.LoginModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.LoginPresenter;

import dagger.internal.Preconditions;

public final class DaggerLoginComponent implements LoginComponent {

  private LoginModule loginModule;

  private NetComponent netComponent;

  private DaggerLoginComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The view is read first and the API service second. A null service throws a
   * NullPointerException with the message below at inject time, not at build.
   */
  private LoginPresenter getLoginPresenter() {
    return new LoginPresenter(
        LoginModule_ProvideViewFactory.proxyProvideView(loginModule),
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The builder's two references are copied here once and never reassigned afterwards.
   */
  private void initialize(final Builder builder) {
    this.loginModule = builder.loginModule;
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  private LoginActivity injectLoginActivity(LoginActivity loginActivity) {
    LoginActivity_MembersInjector.injectPresenter(loginActivity, getLoginPresenter());
    return loginActivity;
  }

  public static final class Builder {
    private LoginModule loginModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * Tests the module before the NetComponent, and either one missing stops build with an
     * IllegalStateException.
     */
    public LoginComponent build() {
      if (loginModule == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }

    /**
     * A null module fails here at once, so build only catches a setter that was never called.
     */
    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
