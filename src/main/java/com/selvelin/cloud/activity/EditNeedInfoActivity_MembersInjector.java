/*
 * Fills EditNeedInfoActivity's presenter field. injectMembers takes one presenter from the
 * Provider on each call and passes it to injectPresenter, which writes the field directly. That
 * write only works because the field is not private.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.EditNInfoActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditNeedInfoActivity_MembersInjector
    implements MembersInjector<EditNeedInfoActivity> {
  private final Provider<EditNInfoActivityPresenter> presenterProvider;

  public EditNeedInfoActivity_MembersInjector(
      Provider<EditNInfoActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EditNeedInfoActivity> create(
      Provider<EditNInfoActivityPresenter> presenterProvider) {
    return new EditNeedInfoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EditNeedInfoActivity instance) {
    // A new get on each call; the Provider decides whether instances are shared.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      EditNeedInfoActivity instance, EditNInfoActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
