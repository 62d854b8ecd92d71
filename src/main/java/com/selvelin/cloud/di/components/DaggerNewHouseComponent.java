/*
 * Supplies a NewHouseActivity with a NewHousePresenter. A Builder collects a NewHouseModule and a
 * NetComponent, build refuses either one missing, and the component stores both. Inject builds a
 * presenter from the NetComponent's API service and the module's view and sets it on the activity
 * through its members injector.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.NewHouseActivity;
import com.selvelin.cloud.activity.NewHouseActivity_MembersInjector;
import com.selvelin.cloud.di.modules.NewHouseModule;
import com.selvelin.cloud.di.modules.NewHouseModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.NewHousePresenter;

import dagger.internal.Preconditions;

public final class DaggerNewHouseComponent implements NewHouseComponent {
  private NetComponent netComponent;

  private NewHouseModule newHouseModule;

  private DaggerNewHouseComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private NewHousePresenter getNewHousePresenter() {
    // The API service is passed first and the view second. A fresh presenter is made on every
    // call, and a null API service raises NullPointerException during Inject.
    return new NewHousePresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        NewHouseModule_ProvideViewFactory.proxyProvideView(newHouseModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
    this.newHouseModule = builder.newHouseModule;
  }

  @Override
  public void Inject(NewHouseActivity activity) {
    injectNewHouseActivity(activity);
  }

  private NewHouseActivity injectNewHouseActivity(NewHouseActivity instance) {
    // Since the presenter is built here, NetComponent failures surface from Inject.
    NewHouseActivity_MembersInjector.injectPresenter(instance, getNewHousePresenter());
    return instance;
  }

  public static final class Builder {
    private NewHouseModule newHouseModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * NewHouseModule is checked first, so it is the one named when both parts are absent.
     */
    public NewHouseComponent build() {
      if (newHouseModule == null) {
        throw new IllegalStateException(NewHouseModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNewHouseComponent(this);
    }

    /**
     * Throws NullPointerException on null instead of leaving the field empty.
     */
    public Builder newHouseModule(NewHouseModule newHouseModule) {
      this.newHouseModule = Preconditions.checkNotNull(newHouseModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
