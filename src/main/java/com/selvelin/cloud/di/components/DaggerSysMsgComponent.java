/*
 * Wires a SystemMessageListActivity to a new SysMsgPresenter. The Builder requires a SysMsgModule
 * and a NetComponent before build. Inject then creates a presenter from the NetComponent's API
 * service and the module's view and stores it through the activity's members injector. Every
 * Inject call builds a fresh presenter; none is kept by the component.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.SystemMessageListActivity;
import com.selvelin.cloud.activity.SystemMessageListActivity_MembersInjector;
import com.selvelin.cloud.di.modules.SysMsgModule;
import com.selvelin.cloud.di.modules.SysMsgModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.SysMsgPresenter;

import dagger.internal.Preconditions;

public final class DaggerSysMsgComponent implements SysMsgComponent {
  private NetComponent netComponent;
  private SysMsgModule sysMsgModule;
  
  private DaggerSysMsgComponent(Builder builder) {  
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  /**
   * The API service is passed first and the view second. A null API service throws a
   * NullPointerException carrying the message below.
   */
  private SysMsgPresenter getSysMsgPresenter() {
    return new SysMsgPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), 
            "Cannot return null from a non-@Nullable component method"), 
        SysMsgModule_ProvideViewFactory.proxyProvideView(sysMsgModule));
  }
  
  private void initialize(final Builder builder) {  
    this.netComponent = builder.netComponent;
    this.sysMsgModule = builder.sysMsgModule;
  }

  @Override
  public void Inject(SystemMessageListActivity activity) {
    injectSystemMessageListActivity(activity);
  }
  
  /**
   * Returns the activity it received after storing the presenter in it.
   */
  private SystemMessageListActivity injectSystemMessageListActivity(SystemMessageListActivity instance) {
    SystemMessageListActivity_MembersInjector.injectPresenter(instance, getSysMsgPresenter());
    return instance;
  }

  public static final class Builder {
    private SysMsgModule sysMsgModule;
    private NetComponent netComponent;
    
    private Builder() {  
    }
    
    /**
     * SysMsgModule is checked before NetComponent, so with both unset the error names the module.
     */
    public SysMsgComponent build() {  
      if (sysMsgModule == null) {
        throw new IllegalStateException(SysMsgModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSysMsgComponent(this);
    }
    
    /**
     * Null is rejected at once, so build only detects setters that were never called.
     */
    public Builder sysMsgModule(SysMsgModule sysMsgModule) {
      this.sysMsgModule = Preconditions.checkNotNull(sysMsgModule);
      return this;
    }
    
    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
