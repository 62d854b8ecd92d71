/*
 * Supplies an EditNeedInfoActivity with an EditNInfoActivityPresenter. A caller must give the
 * Builder an EditNInfoActivityModule and a NetComponent, then call build(). Each Inject call
 * builds a fresh presenter from the NetComponent's ApiService and the module's view.
 * EditNeedInfoActivity_MembersInjector writes the presenter into the activity.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.EditNeedInfoActivity;
import com.selvelin.cloud.activity.EditNeedInfoActivity_MembersInjector;
import com.selvelin.cloud.di.modules.EditNInfoActivityModule;
import com.selvelin.cloud.di.modules.EditNInfoActivityModule_ProvideViewFactory;
import com.selvelin.cloud.presenter.EditNInfoActivityPresenter;

import dagger.internal.Preconditions;

/**
 * 
 *         通过Dagger注解框架生成对应的并且负责处理关系
 */
public final class DaggerEditNInfoActivityComponent implements EditNInfoActivityComponent {

  /**
   * Both fields are taken from the Builder and never change afterwards. build() keeps them from
   * being null.
   */
  private NetComponent netComponent;
  private EditNInfoActivityModule editNInfoActivityModule;

  private DaggerEditNInfoActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.netComponent = builder.netComponent;

    this.editNInfoActivityModule = builder.editNInfoActivityModule;
  }

  @Override
  public void Inject(EditNeedInfoActivity activity) {
    // The activity is modified in place; the helper's return value goes unused.
    injectEditNeedInfoActivity(activity);
  }

  private EditNeedInfoActivity injectEditNeedInfoActivity(EditNeedInfoActivity instance) {
    EditNeedInfoActivity_MembersInjector.injectPresenter(instance, getEditNInfoActivityPresenter());
    return instance;
  }

  private EditNInfoActivityPresenter getEditNInfoActivityPresenter() {
    // A new presenter is created per call, with the ApiService first and the view second. A null
    // ApiService from netComponent throws NullPointerException with the message below. The view
    // comes from the module through the factory's proxyProvideView.
    return new EditNInfoActivityPresenter(
        Preconditions.checkNotNull(
            netComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        EditNInfoActivityModule_ProvideViewFactory.proxyProvideView(editNInfoActivityModule));
  }

  /**
   * Builder for {@link EditNInfoActivityComponent}.
   */
  public static final class Builder {
    private EditNInfoActivityModule editNInfoActivityModule;

    private NetComponent netComponent;

    private Builder() {}

    public EditNInfoActivityComponent build() {
      // Checked before netComponent, so when both inputs are missing the exception names
      // EditNInfoActivityModule.
      if (editNInfoActivityModule == null) {
        throw new IllegalStateException(EditNInfoActivityModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEditNInfoActivityComponent(this);
    }

    /**
     * Sets the value for the {@code editNInfoActivityModule} module.
     *
     * @param editNInfoActivityModule - the module instance
     * @return this {@code Builder} object
     */
    public Builder editNInfoActivityModule(EditNInfoActivityModule editNInfoActivityModule) {
      // Rejects null at once. A repeated call keeps only the latest module for build().
      this.editNInfoActivityModule = Preconditions.checkNotNull(editNInfoActivityModule);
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
