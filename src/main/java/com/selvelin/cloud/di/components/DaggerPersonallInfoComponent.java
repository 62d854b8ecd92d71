/*
 * Provides a PersonalInfoActivity with a PersonallInfoPersenter. A Builder takes a
 * PersonallInfoModule and a NetComponent, build throws IllegalStateException unless both are
 * present, and the component keeps them. Inject assembles a presenter from the module's view and
 * the NetComponent's API service and sets it on the activity through its members injector's
 * injectPersenter.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.PersonalInfoActivity;
import com.selvelin.cloud.activity.PersonalInfoActivity_MembersInjector;
import com.selvelin.cloud.di.modules.PersonallInfoModule;
import com.selvelin.cloud.di.modules.PersonallInfoModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.PersonallInfoPersenter;

import dagger.internal.Preconditions;

public final class DaggerPersonallInfoComponent implements PersonallInfoComponent {
  private PersonallInfoModule personallInfoModule;

  private NetComponent netComponent;

  private DaggerPersonallInfoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private PersonallInfoPersenter getPersonallInfoPersenter() {
    // The view comes first and the API service second, the reverse of the measure-house component.
    // Each call builds a new presenter, and a null API service throws NullPointerException here
    // rather than at build time.
    return new PersonallInfoPersenter(
        PersonallInfoModule_ProvideViewFactory.proxyProvideView(personallInfoModule),
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.personallInfoModule = builder.personallInfoModule;
    this.netComponent = builder.netComponent;
  }

  @Override
  public void Inject(PersonalInfoActivity activity) {
    injectPersonalInfoActivity(activity);
  }

  private PersonalInfoActivity injectPersonalInfoActivity(PersonalInfoActivity instance) {
    // The presenter is created here, so NetComponent failures surface from Inject.
    PersonalInfoActivity_MembersInjector.injectPersenter(instance, getPersonallInfoPersenter());
    return instance;
  }

  public static final class Builder {
    private PersonallInfoModule personallInfoModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * The module is checked first, so a builder with nothing set reports PersonallInfoModule.
     */
    public PersonallInfoComponent build() {
      if (personallInfoModule == null) {
        throw new IllegalStateException(PersonallInfoModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPersonallInfoComponent(this);
    }

    /**
     * A null argument throws NullPointerException immediately.
     */
    public Builder personallInfoModule(PersonallInfoModule personallInfoModule) {
      this.personallInfoModule = Preconditions.checkNotNull(personallInfoModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
