/*
 * Gives an EffectPicFragment an EffectPicFmPresenter built from a NetComponent and an
 * EffectPicFmModule. Callers obtain a Builder, set both inputs, and call build(), which throws if
 * either is missing. Every Inject call assembles a new presenter from the ApiService and the
 * module's view. EffectPicFragment_MembersInjector places it in the fragment.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.EffectPicFmModule;
import com.selvelin.cloud.di.modules.EffectPicFmModule_ProvideViewFactory;
import com.selvelin.cloud.fragment.EffectPicFragment;
import com.selvelin.cloud.fragment.EffectPicFragment_MembersInjector;
import com.selvelin.cloud.presenter.EffectPicFmPresenter;

import dagger.internal.Preconditions;

/**
 * 
 *         通过Dagger注解框架生成对应的并且负责处理关系
 */
public final class DaggerEffectPicFmComponent implements EffectPicFmComponent {

  /**
   * Set once from the Builder. Both fields are guaranteed non-null by the checks in build().
   */
  private NetComponent netComponent;
  private EffectPicFmModule effectPicFmModule;

  private DaggerEffectPicFmComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.netComponent = builder.netComponent;

    this.effectPicFmModule = builder.effectPicFmModule;
  }

  @Override
  public void Inject(EffectPicFragment fragment) {
    injectEffectPicFragment(fragment);
  }

  private EffectPicFragment injectEffectPicFragment(EffectPicFragment instance) {
    EffectPicFragment_MembersInjector.injectPresenter(instance, getEffectPicFmPresenter());
    return instance;
  }

  private EffectPicFmPresenter getEffectPicFmPresenter() {
    // Builds a separate presenter per call, with the ApiService first and the view second. A null
    // ApiService from netComponent throws NullPointerException with the message below. The view is
    // obtained from effectPicFmModule through proxyProvideView.
    return new EffectPicFmPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        EffectPicFmModule_ProvideViewFactory.proxyProvideView(effectPicFmModule));
  }

  /**
   * Builder for {@link EffectPicFmComponent}.
   */
  public static final class Builder {
    private EffectPicFmModule effectPicFmModule;

    private NetComponent netComponent;

    private Builder() {}

    public EffectPicFmComponent build() {
      // A missing module is reported before a missing netComponent. The message is the class's
      // canonical name followed by "must be set".
      if (effectPicFmModule == null) {
        throw new IllegalStateException(EffectPicFmModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEffectPicFmComponent(this);
    }

    /**
     * Sets the value for the {@code effectPicFmModule} module.
     *
     * @param effectPicFmModule - the module instance
     * @return this {@code Builder} object
     */
    public Builder effectPicFmModule(EffectPicFmModule effectPicFmModule) {
      // Null is rejected here with NullPointerException. The last module set is the one build()
      // uses.
      this.effectPicFmModule = Preconditions.checkNotNull(effectPicFmModule);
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
