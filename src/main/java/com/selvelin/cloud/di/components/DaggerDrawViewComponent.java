/*
 * Injects a DrawViewPresenter into a DrawerView widget. The two inputs, a DrawViewModule for the
 * view and a NetComponent for the ApiService, must both be set on the Builder before build(). Each
 * Inject call creates a new presenter from them. DrawerView_MembersInjector then stores the
 * presenter on the widget.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.DrawViewModule;
import com.selvelin.cloud.di.modules.DrawViewModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.DrawViewPresenter;
import com.selvelin.cloud.widget.DrawerView;
import com.selvelin.cloud.widget.DrawerView_MembersInjector;

import dagger.internal.Preconditions;

/**
 * 
 *         通过Dagger注解框架生成对应的并且负责处理关系
 */
public final class DaggerDrawViewComponent implements DrawViewComponent {

  /**
   * Both references come from the Builder and stay fixed for the component's lifetime.
   */
  private NetComponent netComponent;
  private DrawViewModule drawViewModule;

  private DaggerDrawViewComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.netComponent = builder.netComponent;

    this.drawViewModule = builder.drawViewModule;
  }

  @Override
  public void Inject(DrawerView view) {
    injectDrawerView(view);
  }

  private DrawerView injectDrawerView(DrawerView instance) {
    DrawerView_MembersInjector.injectPresenter(instance, getDrawViewPresenter());
    return instance;
  }

  private DrawViewPresenter getDrawViewPresenter() {
    // A fresh presenter is built per call, with the ApiService first and the view second. A null
    // ApiService from netComponent throws NullPointerException with the message below.
    return new DrawViewPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        DrawViewModule_ProvideViewFactory.proxyProvideView(drawViewModule));
  }

  /**
   * Builder for {@link DrawViewComponent}.
   */
  public static final class Builder {
    private DrawViewModule drawViewModule;

    private NetComponent netComponent;

    private Builder() {}

    public DrawViewComponent build() {
      // The module is validated before netComponent. Only the first missing input is reported, as
      // an IllegalStateException naming its class.
      if (drawViewModule == null) {
        throw new IllegalStateException(DrawViewModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDrawViewComponent(this);
    }

    /**
     * Sets the value for the {@code drawViewModule} module.
     *
     * @param drawViewModule - the module instance
     * @return this {@code Builder} object
     */
    public Builder drawViewModule(DrawViewModule drawViewModule) {
      // Null is refused immediately with NullPointerException. The latest call's value is the one
      // build() uses.
      this.drawViewModule = Preconditions.checkNotNull(drawViewModule);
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
