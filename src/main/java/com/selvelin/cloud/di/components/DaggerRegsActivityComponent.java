/*
 * Wires a RegisterActivity to a new RegsActivityPresenter. Callers set both a RegsActivityModule
 * and a NetComponent on the Builder before build, then hand the activity to Inject. Every Inject
 * call creates a new presenter from the NetComponent's API service and the module's view, so
 * repeated injection never shares a presenter instance.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.RegisterActivity;
import com.selvelin.cloud.activity.RegisterActivity_MembersInjector;
import com.selvelin.cloud.di.modules.RegsActivityModule;
import com.selvelin.cloud.di.modules.RegsActivityModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.RegsActivityPresenter;

import dagger.internal.Preconditions;

public final class DaggerRegsActivityComponent implements RegsActivityComponent {
  private NetComponent netComponent;
  private RegsActivityModule regsActivityModule;
  
  private DaggerRegsActivityComponent(Builder builder) {  
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  /**
   * The API service comes first and the view second. A null API service aborts with a
   * NullPointerException carrying the message below before the presenter is built.
   */
  private RegsActivityPresenter getRegsActivityPresenter() {
    return new RegsActivityPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), 
            "Cannot return null from a non-@Nullable component method"), 
        RegsActivityModule_ProvideViewFactory.proxyProvideView(regsActivityModule));
  }
  
  private void initialize(final Builder builder) {  
    this.netComponent = builder.netComponent;
    this.regsActivityModule = builder.regsActivityModule;
  }

  @Override
  public void Inject(RegisterActivity activity) {
    injectRegisterActivity(activity);
  }
  
  /**
   * Fills the presenter field and returns the same instance it received.
   */
  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    RegisterActivity_MembersInjector.injectPresenter(instance, getRegsActivityPresenter());
    return instance;
  }

  public static final class Builder {
    private RegsActivityModule regsActivityModule;
    private NetComponent netComponent;
    
    private Builder() {  
    }
    
    /**
     * RegsActivityModule is checked first, so if both inputs are missing the error names the
     * module rather than NetComponent.
     */
    public RegsActivityComponent build() {  
      if (regsActivityModule == null) {
        throw new IllegalStateException(RegsActivityModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRegsActivityComponent(this);
    }
    
    /**
     * Null is rejected here, so only unset fields can trip the checks in build.
     */
    public Builder regsActivityModule(RegsActivityModule regsActivityModule) {
      this.regsActivityModule = Preconditions.checkNotNull(regsActivityModule);
      return this;
    }
    
    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
