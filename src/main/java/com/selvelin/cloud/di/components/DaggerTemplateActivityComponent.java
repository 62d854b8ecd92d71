/*
 * Wires an AddBaoJiaTemplateActivity to a new TemplateActivityPresenter. The Builder must be given
 * a TemplateActivityModule and a NetComponent before build succeeds. Each Inject call constructs a
 * presenter from the NetComponent's API service and the module's view, then writes it into the
 * activity. The component type and the injected activity carry different names, so search for
 * callers by the activity name.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.AddBaoJiaTemplateActivity;
import com.selvelin.cloud.activity.AddBaoJiaTemplateActivity_MembersInjector;
import com.selvelin.cloud.di.modules.TemplateActivityModule;
import com.selvelin.cloud.di.modules.TemplateActivityModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.TemplateActivityPresenter;

import dagger.internal.Preconditions;

public final class DaggerTemplateActivityComponent implements TemplateActivityComponent {
  private NetComponent netComponent;
  private TemplateActivityModule templateActivityModule;
  
  private DaggerTemplateActivityComponent(Builder builder) {  
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  /**
   * The API service is passed first and the view second. If the NetComponent returns a null
   * service, a NullPointerException with the message below is thrown and no presenter is made.
   */
  private TemplateActivityPresenter getTemplateActivityPresenter() {
    return new TemplateActivityPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), 
            "Cannot return null from a non-@Nullable component method"), 
        TemplateActivityModule_ProvideViewFactory.proxyProvideView(templateActivityModule));
  }
  
  private void initialize(final Builder builder) {  
    this.netComponent = builder.netComponent;
    this.templateActivityModule = builder.templateActivityModule;
  }

  @Override
  public void Inject(AddBaoJiaTemplateActivity activity) {
    injectAddBaoJiaTemplateActivity(activity);
  }
  
  /**
   * Returns the same activity once its presenter field has been set.
   */
  private AddBaoJiaTemplateActivity injectAddBaoJiaTemplateActivity(AddBaoJiaTemplateActivity instance) {
    AddBaoJiaTemplateActivity_MembersInjector.injectPresenter(instance, getTemplateActivityPresenter());
    return instance;
  }

  public static final class Builder {
    private TemplateActivityModule templateActivityModule;
    private NetComponent netComponent;
    
    private Builder() {  
    }
    
    /**
     * The module check runs before the NetComponent check, so a builder with neither set reports
     * TemplateActivityModule.
     */
    public TemplateActivityComponent build() {  
      if (templateActivityModule == null) {
        throw new IllegalStateException(TemplateActivityModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTemplateActivityComponent(this);
    }
    
    /**
     * Fails immediately on null, so build only has to catch setters that were never called.
     */
    public Builder templateActivityModule(TemplateActivityModule templateActivityModule) {
      this.templateActivityModule = Preconditions.checkNotNull(templateActivityModule);
      return this;
    }
    
    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
