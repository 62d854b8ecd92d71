/*
 * Wires a StatisticsActivity to a new StatisticsPresenter. A Builder given both a StatisticsModule
 * and a NetComponent produces the component. Inject then creates a presenter from the
 * NetComponent's API service and the module's view and stores it in the activity. Presenters are
 * not reused, so each Inject call produces a new one.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.StatisticsActivity;
import com.selvelin.cloud.activity.StatisticsActivity_MembersInjector;
import com.selvelin.cloud.di.modules.StatisticsModule;
import com.selvelin.cloud.di.modules.StatisticsModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.StatisticsPresenter;

import dagger.internal.Preconditions;

public final class DaggerStatisticsComponent implements StatisticsComponent {
  private NetComponent netComponent;
  private StatisticsModule statisticsModule;
  
  private DaggerStatisticsComponent(Builder builder) {  
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  /**
   * The API service is passed first and the view second. A null API service fails with a
   * NullPointerException using the message below.
   */
  private StatisticsPresenter getStatisticsPresenter() {
    return new StatisticsPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), 
            "Cannot return null from a non-@Nullable component method"), 
        StatisticsModule_ProvideViewFactory.proxyProvideView(statisticsModule));
  }
  
  private void initialize(final Builder builder) {  
    this.netComponent = builder.netComponent;
    this.statisticsModule = builder.statisticsModule;
  }

  @Override
  public void Inject(StatisticsActivity activity) {
    injectStatisticsActivity(activity);
  }
  
  /**
   * Fills the presenter field and returns the instance unchanged otherwise.
   */
  private StatisticsActivity injectStatisticsActivity(StatisticsActivity instance) {
    StatisticsActivity_MembersInjector.injectPresenter(instance, getStatisticsPresenter());
    return instance;
  }

  public static final class Builder {
    private StatisticsModule statisticsModule;
    private NetComponent netComponent;
    
    private Builder() {  
    }
    
    /**
     * The module is checked first, so when neither input is set the exception names
     * StatisticsModule.
     */
    public StatisticsComponent build() {  
      if (statisticsModule == null) {
        throw new IllegalStateException(StatisticsModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerStatisticsComponent(this);
    }
    
    /**
     * A null module fails here, not in build.
     */
    public Builder statisticsModule(StatisticsModule statisticsModule) {
      this.statisticsModule = Preconditions.checkNotNull(statisticsModule);
      return this;
    }
    
    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
