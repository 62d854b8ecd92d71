/*
 * Wires a SelectNeedItemActivity to a new SelectItemActivityPresenter. The Builder needs a
 * SelectItemActivityModule and a NetComponent before build returns a component. Each call to
 * Inject constructs a new presenter from the NetComponent's API service and the module's view,
 * then writes it into the activity through its members injector. The component type and the
 * injected activity carry different names, so look up callers by SelectNeedItemActivity.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.SelectNeedItemActivity;
import com.selvelin.cloud.activity.SelectNeedItemActivity_MembersInjector;
import com.selvelin.cloud.di.modules.SelectItemActivityModule;
import com.selvelin.cloud.di.modules.SelectItemActivityModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.SelectItemActivityPresenter;

import dagger.internal.Preconditions;

public final class DaggerSelectItemActivityComponent implements SelectItemActivityComponent {
  private NetComponent netComponent;
  private SelectItemActivityModule selectItemActivityModule;
  
  private DaggerSelectItemActivityComponent(Builder builder) {  
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  /**
   * The API service is passed first and the view second. A null API service throws a
   * NullPointerException with the message below before any presenter exists.
   */
  private SelectItemActivityPresenter getSelectItemActivityPresenter() {
    return new SelectItemActivityPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), 
            "Cannot return null from a non-@Nullable component method"), 
        SelectItemActivityModule_ProvideViewFactory.proxyProvideView(selectItemActivityModule));
  }
  
  private void initialize(final Builder builder) {  
    this.netComponent = builder.netComponent;
    this.selectItemActivityModule = builder.selectItemActivityModule;
  }

  @Override
  public void Inject(SelectNeedItemActivity activity) {
    injectSelectNeedItemActivity(activity);
  }
  
  /**
   * Returns the same activity after the presenter has been stored in it.
   */
  private SelectNeedItemActivity injectSelectNeedItemActivity(SelectNeedItemActivity instance) {
    SelectNeedItemActivity_MembersInjector.injectPresenter(instance, getSelectItemActivityPresenter());
    return instance;
  }

  public static final class Builder {
    private SelectItemActivityModule selectItemActivityModule;
    private NetComponent netComponent;
    
    private Builder() {  
    }
    
    /**
     * SelectItemActivityModule is checked before NetComponent, so with both missing the error
     * names the module.
     */
    public SelectItemActivityComponent build() {  
      if (selectItemActivityModule == null) {
        throw new IllegalStateException(SelectItemActivityModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSelectItemActivityComponent(this);
    }
    
    /**
     * Fails immediately on null, so build only has to detect unset values.
     */
    public Builder selectItemActivityModule(SelectItemActivityModule selectItemActivityModule) {
      this.selectItemActivityModule = Preconditions.checkNotNull(selectItemActivityModule);
      return this;
    }
    
    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
