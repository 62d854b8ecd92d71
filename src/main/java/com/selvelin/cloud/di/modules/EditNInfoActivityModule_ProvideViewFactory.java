/*
 * Bridges an EditNInfoActivityModule to Dagger's Factory interface so that
 * EditNInfoActivityContract.View injections receive the module's view, which must not be null.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.EditNInfoActivityContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditNInfoActivityModule_ProvideViewFactory
    implements Factory<EditNInfoActivityContract.View> {
  private final EditNInfoActivityModule module;

  public EditNInfoActivityModule_ProvideViewFactory(EditNInfoActivityModule module) {
    this.module = module;
  }

  @Override
  public EditNInfoActivityContract.View get() {
    // Asks the module each time and does not cache the result; null causes NullPointerException
    // with the message shown.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EditNInfoActivityModule_ProvideViewFactory create(EditNInfoActivityModule module) {
    return new EditNInfoActivityModule_ProvideViewFactory(module);
  }

  public static EditNInfoActivityContract.View proxyProvideView(EditNInfoActivityModule instance) {
    // Static shortcut that applies the same null check to the view of the module passed in, so no
    // factory object has to exist.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
