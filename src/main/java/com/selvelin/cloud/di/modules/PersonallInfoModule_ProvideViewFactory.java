/*
 * Adapts PersonallInfoModule.provideView to Dagger's Factory for PersonallInfoContract.View, with
 * a non-null check on each path.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.PersonallInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonallInfoModule_ProvideViewFactory
    implements Factory<PersonallInfoContract.View> {
  private final PersonallInfoModule module;

  public PersonallInfoModule_ProvideViewFactory(PersonallInfoModule module) {
    this.module = module;
  }

  /**
   * Calls provideView every time. A null view is turned into a NullPointerException carrying the
   * message below instead of being injected.
   */
  @Override
  public PersonallInfoContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor and checks nothing, so a null module fails only at get.
   */
  public static PersonallInfoModule_ProvideViewFactory create(PersonallInfoModule module) {
    return new PersonallInfoModule_ProvideViewFactory(module);
  }

  public static PersonallInfoContract.View proxyProvideView(PersonallInfoModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
