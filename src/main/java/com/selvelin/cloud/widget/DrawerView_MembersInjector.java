/*
 * Injects DrawerView's presenter field from a Provider. injectMembers takes one presenter from the
 * provider on each call and assigns it through the static injectPresenter. That method writes
 * directly to the package-visible field, which is why the field is not private.
 */
package com.selvelin.cloud.widget;

import com.selvelin.cloud.presenter.DrawViewPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrawerView_MembersInjector implements MembersInjector<DrawerView> {
  private final Provider<DrawViewPresenter> presenterProvider;

  public DrawerView_MembersInjector(Provider<DrawViewPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DrawerView> create(
      Provider<DrawViewPresenter> presenterProvider) {
    return new DrawerView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DrawerView instance) {
    // Asks the provider on each call, so whether repeated injections share one presenter depends
    // on the provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DrawerView instance, DrawViewPresenter presenter) {
    instance.presenter = presenter;
  }
}
