/*
 * Returns the view held by an EditNeedActivityModule whenever Dagger asks this Factory for
 * EditNeedActivityContract.View, and treats null as an error.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.EditNeedActivityContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditNeedActivityModule_ProvideViewFactory
    implements Factory<EditNeedActivityContract.View> {
  private final EditNeedActivityModule module;

  public EditNeedActivityModule_ProvideViewFactory(EditNeedActivityModule module) {
    this.module = module;
  }

  @Override
  public EditNeedActivityContract.View get() {
    // Calls provideView on each request; because the module keeps a single view, repeated calls
    // give the same object, and null throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EditNeedActivityModule_ProvideViewFactory create(EditNeedActivityModule module) {
    return new EditNeedActivityModule_ProvideViewFactory(module);
  }

  public static EditNeedActivityContract.View proxyProvideView(EditNeedActivityModule instance) {
    // The same check as get(), but applied to a module given directly instead of a stored one.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
