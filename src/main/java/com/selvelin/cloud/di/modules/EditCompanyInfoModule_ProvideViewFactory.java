/*
 * Supplies the EditCompanyInfoContract.View held by an EditCompanyInfoModule through Dagger's
 * Factory interface and stops with an error if that view is null.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.EditCompanyInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditCompanyInfoModule_ProvideViewFactory
    implements Factory<EditCompanyInfoContract.View> {
  private final EditCompanyInfoModule module;

  public EditCompanyInfoModule_ProvideViewFactory(EditCompanyInfoModule module) {
    this.module = module;
  }

  @Override
  public EditCompanyInfoContract.View get() {
    // Reads the module's view on every call without storing it; a null view throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EditCompanyInfoModule_ProvideViewFactory create(EditCompanyInfoModule module) {
    return new EditCompanyInfoModule_ProvideViewFactory(module);
  }

  public static EditCompanyInfoContract.View proxyProvideView(EditCompanyInfoModule instance) {
    // Performs the same lookup and null check as get() on a module given as the argument, with no
    // factory instance.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
