/*
 * Wires a SearchListActivity to a new SearchListPresenter. A Builder must receive a
 * SearchListModule and a NetComponent before build succeeds; Inject then builds a presenter from
 * the module's view and the NetComponent's API service and places it in the activity. No presenter
 * is cached, so each Inject call yields a distinct one.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.SearchListActivity;
import com.selvelin.cloud.activity.SearchListActivity_MembersInjector;
import com.selvelin.cloud.di.modules.SearchListModule;
import com.selvelin.cloud.di.modules.SearchListModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.SearchListPresenter;

import dagger.internal.Preconditions;

public final class DaggerSearchListComponent implements SearchListComponent {
  private SearchListModule searchListModule;
  private NetComponent netComponent;
  
  private DaggerSearchListComponent(Builder builder) {  
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  /**
   * The view comes first and the API service second. A null service makes this throw a
   * NullPointerException with the message below instead of producing a presenter.
   */
  private SearchListPresenter getSearchListPresenter() {
    return new SearchListPresenter(
        SearchListModule_ProvideViewFactory.proxyProvideView(searchListModule), 
        Preconditions.checkNotNull(
            netComponent.getApiService(), 
            "Cannot return null from a non-@Nullable component method"));
  }
  
  private void initialize(final Builder builder) {  
    this.searchListModule = builder.searchListModule;
    this.netComponent = builder.netComponent;
  }

  @Override
  public void Inject(SearchListActivity activity) {
    injectSearchListActivity(activity);
  }
  
  /**
   * Returns the activity it was given once the presenter field has been filled.
   */
  private SearchListActivity injectSearchListActivity(SearchListActivity instance) {
    SearchListActivity_MembersInjector.injectPresenter(instance, getSearchListPresenter());
    return instance;
  }

  public static final class Builder {
    private SearchListModule searchListModule;
    private NetComponent netComponent;
    
    private Builder() {  
    }
    
    /**
     * The module check runs first, so when both inputs are unset the exception names
     * SearchListModule.
     */
    public SearchListComponent build() {  
      if (searchListModule == null) {
        throw new IllegalStateException(SearchListModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchListComponent(this);
    }
    
    /**
     * Rejects null at once, leaving build to catch only setters that were never called.
     */
    public Builder searchListModule(SearchListModule searchListModule) {
      this.searchListModule = Preconditions.checkNotNull(searchListModule);
      return this;
    }
    
    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
