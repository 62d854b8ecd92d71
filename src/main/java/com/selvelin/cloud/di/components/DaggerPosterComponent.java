/*
 * Wires a PosterActivity to a new PosterPresenter. A caller sets a PosterModule and a NetComponent
 * on the Builder, calls build, then passes the activity to Inject. Each Inject call constructs a
 * fresh presenter from the module's view and the NetComponent's API service, then stores it in the
 * activity through its members injector.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.PosterActivity;
import com.selvelin.cloud.activity.PosterActivity_MembersInjector;
import com.selvelin.cloud.di.modules.PosterModule;
import com.selvelin.cloud.di.modules.PosterModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.PosterPresenter;

import dagger.internal.Preconditions;

public final class DaggerPosterComponent implements PosterComponent {
  private PosterModule posterModule;
  private NetComponent netComponent;
  
  private DaggerPosterComponent(Builder builder) {  
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  /**
   * The view is passed first and the API service second. A null API service from the NetComponent
   * stops construction here with a NullPointerException carrying the message below.
   */
  private PosterPresenter getPosterPresenter() {
    return new PosterPresenter(
        PosterModule_ProvideViewFactory.proxyProvideView(posterModule), 
        Preconditions.checkNotNull(
            netComponent.getApiService(), 
            "Cannot return null from a non-@Nullable component method"));
  }
  
  private void initialize(final Builder builder) {  
    this.posterModule = builder.posterModule;
    this.netComponent = builder.netComponent;
  }

  @Override
  public void Inject(PosterActivity activity) {
    injectPosterActivity(activity);
  }
  
  private PosterActivity injectPosterActivity(PosterActivity instance) {
    PosterActivity_MembersInjector.injectPresenter(instance, getPosterPresenter());
    return instance;
  }

  public static final class Builder {
    private PosterModule posterModule;
    private NetComponent netComponent;
    
    private Builder() {  
    }
    
    /**
     * The module is checked before the NetComponent, so when neither is set the exception names
     * PosterModule.
     */
    public PosterComponent build() {  
      if (posterModule == null) {
        throw new IllegalStateException(PosterModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPosterComponent(this);
    }
    
    /**
     * A null argument fails immediately here rather than later in build.
     */
    public Builder posterModule(PosterModule posterModule) {
      this.posterModule = Preconditions.checkNotNull(posterModule);
      return this;
    }
    
    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
