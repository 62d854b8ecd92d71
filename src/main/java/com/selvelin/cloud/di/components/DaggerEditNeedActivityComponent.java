/*
 * Injects an EditNeedActivityPresenter into an EditNeedActivity. The Builder takes an
 * EditNeedActivityModule and a NetComponent, and build() turns them into the component only when
 * both are set. Each Inject call makes a new presenter from the ApiService and the module's view.
 * EditNeedActivity_MembersInjector stores that presenter on the activity.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.EditNeedActivity;
import com.selvelin.cloud.activity.EditNeedActivity_MembersInjector;
import com.selvelin.cloud.di.modules.EditNeedActivityModule;
import com.selvelin.cloud.di.modules.EditNeedActivityModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.EditNeedActivityPresenter;

import dagger.internal.Preconditions;

/**
 * 
 *         通过Dagger注解框架生成对应的并且负责处理关系
 */
public final class DaggerEditNeedActivityComponent implements EditNeedActivityComponent {

  /**
   * Copied from the Builder in initialize and never reassigned. Each is non-null because build()
   * checks it first.
   */
  private NetComponent netComponent;
  private EditNeedActivityModule editNeedActivityModule;

  private DaggerEditNeedActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.netComponent = builder.netComponent;

    this.editNeedActivityModule = builder.editNeedActivityModule;
  }

  @Override
  public void Inject(EditNeedActivity activity) {
    injectEditNeedActivity(activity);
  }

  private EditNeedActivity injectEditNeedActivity(EditNeedActivity instance) {
    EditNeedActivity_MembersInjector.injectPresenter(instance, getEditNeedActivityPresenter());
    return instance;
  }

  private EditNeedActivityPresenter getEditNeedActivityPresenter() {
    // No caching: every call builds a new presenter, ApiService first and view second. If
    // netComponent yields a null ApiService, NullPointerException is thrown with the message
    // below.
    return new EditNeedActivityPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        EditNeedActivityModule_ProvideViewFactory.proxyProvideView(editNeedActivityModule));
  }

  /**
   * Builder for {@link EditNeedActivityComponent}.
   */
  public static final class Builder {
    private EditNeedActivityModule editNeedActivityModule;

    private NetComponent netComponent;

    private Builder() {}

    public EditNeedActivityComponent build() {
      // The module is checked first, so with neither input set the IllegalStateException names
      // EditNeedActivityModule.
      if (editNeedActivityModule == null) {
        throw new IllegalStateException(EditNeedActivityModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEditNeedActivityComponent(this);
    }

    /**
     * Sets the value for the {@code editNeedActivityModule} module.
     *
     * @param editNeedActivityModule - the module instance
     * @return this {@code Builder} object
     */
    public Builder editNeedActivityModule(EditNeedActivityModule editNeedActivityModule) {
      // Null throws NullPointerException immediately rather than at build(). A second call
      // replaces the first module.
      this.editNeedActivityModule = Preconditions.checkNotNull(editNeedActivityModule);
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
