/*
 * Supplies a DrawingActivity with a DrawActivityPresenter. A Builder from builder() takes a
 * DrawActivityModule and a NetComponent, and build() turns them into this component. Each Inject
 * call makes a presenter from the NetComponent's ApiService and the module's view.
 * DrawingActivity_MembersInjector writes that presenter into the activity.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.DrawingActivity;
import com.selvelin.cloud.activity.DrawingActivity_MembersInjector;
import com.selvelin.cloud.di.modules.DrawActivityModule;
import com.selvelin.cloud.di.modules.DrawActivityModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.DrawActivityPresenter;

import dagger.internal.Preconditions;

/**
 * 
 *         通过Dagger注解框架生成对应的并且负责处理关系
 */
public final class DaggerDrawActivityComponent implements DrawActivityComponent {

  /**
   * Filled once from the Builder. build() guarantees neither is null by the time initialize runs.
   */
  private NetComponent netComponent;
  private DrawActivityModule drawActivityModule;

  private DaggerDrawActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.netComponent = builder.netComponent;

    this.drawActivityModule = builder.drawActivityModule;
  }

  @Override
  public void Inject(DrawingActivity activity) {
    injectDrawingActivity(activity);
  }

  private DrawingActivity injectDrawingActivity(DrawingActivity instance) {
    DrawingActivity_MembersInjector.injectPresenter(instance, getDrawActivityPresenter());
    return instance;
  }

  private DrawActivityPresenter getDrawActivityPresenter() {
    // The presenter is not cached, so each injection gets its own instance. Arguments go
    // ApiService first, then view. If netComponent returns a null ApiService, NullPointerException
    // is thrown with the message below.
    return new DrawActivityPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        DrawActivityModule_ProvideViewFactory.proxyProvideView(drawActivityModule));
  }

  /**
   * Builder for {@link DrawActivityComponent}.
   */
  public static final class Builder {
    private DrawActivityModule drawActivityModule;

    private NetComponent netComponent;

    private Builder() {}

    public DrawActivityComponent build() {
      // The order of checks decides which error appears: with both inputs missing, the exception
      // names DrawActivityModule.
      if (drawActivityModule == null) {
        throw new IllegalStateException(DrawActivityModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDrawActivityComponent(this);
    }

    /**
     * Sets the value for the {@code drawActivityModule} module.
     *
     * @param drawActivityModule - the module instance
     * @return this {@code Builder} object
     */
    public Builder drawActivityModule(DrawActivityModule drawActivityModule) {
      // A null module throws NullPointerException here. A repeated call overwrites the previous
      // module.
      this.drawActivityModule = Preconditions.checkNotNull(drawActivityModule);
      return this;
    }

    /**
     * Sets the value for the {@code netComponent} component.
     *
     * @param netComponent - the component instance
     * @return this {@code Builder} object
     */
    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
