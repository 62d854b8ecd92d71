/*
 * Sets the presenter field of a SelectNeedItemActivity from a Provider. injectMembers takes a
 * value from the provider on each call and passes it to the static injectPresenter.
 * injectPresenter writes the package-visible field directly.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.SelectItemActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectNeedItemActivity_MembersInjector
    implements MembersInjector<SelectNeedItemActivity> {
  private final Provider<SelectItemActivityPresenter> presenterProvider;

  public SelectNeedItemActivity_MembersInjector(
      Provider<SelectItemActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SelectNeedItemActivity> create(
      Provider<SelectItemActivityPresenter> presenterProvider) {
    return new SelectNeedItemActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SelectNeedItemActivity instance) {
    // The provider is queried when injection happens, not when this injector is constructed.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      SelectNeedItemActivity instance, SelectItemActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
