/*
 * Dagger MembersInjector for AddBaoJiaTemplateActivity. It fills the activity's presenter field
 * from a Provider. injectMembers fetches one presenter and hands it to the static injectPresenter,
 * which writes the field directly and so needs the field to be non-private.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.TemplateActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddBaoJiaTemplateActivity_MembersInjector implements MembersInjector<AddBaoJiaTemplateActivity> {
  private final Provider<TemplateActivityPresenter> presenterProvider;

  public AddBaoJiaTemplateActivity_MembersInjector(
      Provider<TemplateActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddBaoJiaTemplateActivity> create(
      Provider<TemplateActivityPresenter> presenterProvider) {
    return new AddBaoJiaTemplateActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddBaoJiaTemplateActivity instance) {
    // The provider is asked on every call, so whether two activities share a presenter depends on
    // how the provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      AddBaoJiaTemplateActivity instance, TemplateActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
