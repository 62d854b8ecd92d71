/*
 * Fills EditNeedActivity's presenter field. injectMembers takes one presenter from the Provider on
 * each call and passes it to injectPresenter, which writes the field directly. That write only
 * works because the field is not private.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.EditNeedActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditNeedActivity_MembersInjector
    implements MembersInjector<EditNeedActivity> {
  private final Provider<EditNeedActivityPresenter> presenterProvider;

  public EditNeedActivity_MembersInjector(
      Provider<EditNeedActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EditNeedActivity> create(
      Provider<EditNeedActivityPresenter> presenterProvider) {
    return new EditNeedActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EditNeedActivity instance) {
    // Each call asks the Provider again, so the activity gets whatever instance the Provider
    // returns at that moment.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      EditNeedActivity instance, EditNeedActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
