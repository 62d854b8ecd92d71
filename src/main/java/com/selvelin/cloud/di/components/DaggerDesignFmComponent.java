/*
 * Injects a DesignFmPresenter into a DesignFragment. The Builder must receive both a
 * DesignFmModule and a NetComponent before build() succeeds. Each Inject call then constructs a
 * new presenter from the NetComponent's ApiService and the module's view.
 * DesignFragment_MembersInjector assigns that presenter to the fragment.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.DesignFmModule;
import com.selvelin.cloud.di.modules.DesignFmModule_ProvideViewFactory;
import com.selvelin.cloud.fragment.DesignFragment;
import com.selvelin.cloud.fragment.DesignFragment_MembersInjector;
import com.selvelin.cloud.presenter.DesignFmPresenter;

import dagger.internal.Preconditions;

/**
 * 
 *         通过Dagger注解框架生成对应的并且负责处理关系
 */
public final class DaggerDesignFmComponent implements DesignFmComponent {

  /**
   * Copied from the Builder in initialize. Both fields are guaranteed non-null because build()
   * checks them first.
   */
  private NetComponent netComponent;
  private DesignFmModule designFmModule;

  private DaggerDesignFmComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.netComponent = builder.netComponent;

    this.designFmModule = builder.designFmModule;
  }

  @Override
  public void Inject(DesignFragment fragment) {
    injectDesignFragment(fragment);
  }

  private DesignFragment injectDesignFragment(DesignFragment instance) {
    DesignFragment_MembersInjector.injectPresenter(instance, getDesignFmPresenter());
    return instance;
  }

  private DesignFmPresenter getDesignFmPresenter() {
    // Every call creates a separate presenter, with the ApiService first and the view second. A
    // null ApiService from netComponent throws NullPointerException with the message below.
    return new DesignFmPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        DesignFmModule_ProvideViewFactory.proxyProvideView(designFmModule));
  }

  /**
   * Builder for {@link DesignFmComponent}.
   */
  public static final class Builder {
    private DesignFmModule designFmModule;

    private NetComponent netComponent;

    private Builder() {}

    public DesignFmComponent build() {
      // A missing module is reported before a missing netComponent. In both cases the
      // IllegalStateException carries the class's canonical name followed by "must be set".
      if (designFmModule == null) {
        throw new IllegalStateException(DesignFmModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDesignFmComponent(this);
    }

    /**
     * Sets the value for the {@code designFmModule} module.
     *
     * @param designFmModule - the module instance
     * @return this {@code Builder} object
     */
    public Builder designFmModule(DesignFmModule designFmModule) {
      // Null fails immediately with NullPointerException. A later call replaces the stored module.
      this.designFmModule = Preconditions.checkNotNull(designFmModule);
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
