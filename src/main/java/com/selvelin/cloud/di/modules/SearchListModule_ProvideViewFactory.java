/*
 * Hands Dagger the SearchListContract.View from SearchListModule.provideView, with the same null
 * check in get and in the static proxyProvideView.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.SearchListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchListModule_ProvideViewFactory
    implements Factory<SearchListContract.View> {
  private final SearchListModule module;

  public SearchListModule_ProvideViewFactory(SearchListModule module) {
    this.module = module;
  }

  /**
   * Nothing is kept between calls, so each get asks the module again, and a null result fails here
   * with NullPointerException.
   */
  @Override
  public SearchListContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SearchListModule_ProvideViewFactory create(SearchListModule module) {
    return new SearchListModule_ProvideViewFactory(module);
  }

  public static SearchListContract.View proxyProvideView(SearchListModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
