/*
 * Injects the BaoJiaRoomView widget with a BaoJiaRoomPresenter composed from NetComponent's API
 * service and BaoJiaRoomModule's view. The Builder collects both dependencies and build() refuses
 * to proceed without them. Each Inject call then creates a presenter and sets it on the given
 * view.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.BaoJiaRoomModule;
import com.selvelin.cloud.di.modules.BaoJiaRoomModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.BaoJiaRoomPresenter;
import com.selvelin.cloud.widget.BaoJiaRoomView;
import com.selvelin.cloud.widget.BaoJiaRoomView_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerBaoJiaComponent implements BaoJiaComponent {
  private BaoJiaRoomModule baoJiaRoomModule;

  private NetComponent netComponent;

  private DaggerBaoJiaComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void Inject(BaoJiaRoomView view) {
    injectBaoJiaRoomView(view);
  }

  /**
   * Called once per injection, so two views injected by the same component receive distinct
   * presenters. A null service surfaces here as NullPointerException.
   */
  private BaoJiaRoomPresenter getBaoJiaRoomPresenter() {
    return new BaoJiaRoomPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        BaoJiaRoomModule_ProvideViewFactory.proxyProvideView(baoJiaRoomModule));
  }

  /**
   * Copies the already validated references from the builder into the component.
   */
  private void initialize(final Builder builder) {

    this.netComponent = builder.netComponent;
    this.baoJiaRoomModule = builder.baoJiaRoomModule;
  }

  /**
   * The presenter is constructed before the members injector runs, so a failure from getApiService
   * leaves the view without a presenter.
   */
  private BaoJiaRoomView injectBaoJiaRoomView(BaoJiaRoomView instance) {
    BaoJiaRoomView_MembersInjector.injectPresenter(instance, getBaoJiaRoomPresenter());
    return instance;
  }

  public static final class Builder {
    private BaoJiaRoomModule baoJiaRoomModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming whichever dependency is missing, checking the module
     * before the net component.
     */
    public BaoJiaComponent build() {
      if (baoJiaRoomModule == null) {
        throw new IllegalStateException(BaoJiaRoomModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBaoJiaComponent(this);
    }

    public Builder baoJiaRoomModule(BaoJiaRoomModule baoJiaRoomModule) {
      this.baoJiaRoomModule = Preconditions.checkNotNull(baoJiaRoomModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
