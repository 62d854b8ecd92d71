/*
 * Wires a VisitorActivity to a new VisitorPresenter. A Builder supplied with a VisitorModule and a
 * NetComponent builds the component. Inject then makes a presenter from the module's view and the
 * NetComponent's API service and stores it in the activity. No presenter is cached between Inject
 * calls.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.VisitorActivity;
import com.selvelin.cloud.activity.VisitorActivity_MembersInjector;
import com.selvelin.cloud.di.modules.VisitorModule;
import com.selvelin.cloud.di.modules.VisitorModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.VisitorPresenter;

import dagger.internal.Preconditions;

public final class DaggerVisitorComponent implements VisitorComponent {
  private VisitorModule visitorModule;
  private NetComponent netComponent;
  
  private DaggerVisitorComponent(Builder builder) {  
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  /**
   * The view is passed first and the API service second. A null API service throws a
   * NullPointerException with the message below.
   */
  private VisitorPresenter getVisitorPresenter() {
    return new VisitorPresenter(
        VisitorModule_ProvideViewFactory.proxyProvideView(visitorModule), 
        Preconditions.checkNotNull(
            netComponent.getApiService(), 
            "Cannot return null from a non-@Nullable component method"));
  }
  
  private void initialize(final Builder builder) {  
    this.visitorModule = builder.visitorModule;
    this.netComponent = builder.netComponent;
  }

  @Override
  public void Inject(VisitorActivity activity) {
    injectVisitorActivity(activity);
  }
  
  /**
   * Returns the same instance after its presenter has been filled.
   */
  private VisitorActivity injectVisitorActivity(VisitorActivity instance) {
    VisitorActivity_MembersInjector.injectPresenter(instance, getVisitorPresenter());
    return instance;
  }

  public static final class Builder {
    private VisitorModule visitorModule;
    private NetComponent netComponent;
    
    private Builder() {  
    }
    
    /**
     * VisitorModule is checked first, so when both inputs are missing the exception names the
     * module.
     */
    public VisitorComponent build() {  
      if (visitorModule == null) {
        throw new IllegalStateException(VisitorModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerVisitorComponent(this);
    }
    
    /**
     * Rejects null immediately instead of leaving the failure to build.
     */
    public Builder visitorModule(VisitorModule visitorModule) {
      this.visitorModule = Preconditions.checkNotNull(visitorModule);
      return this;
    }
    
    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
