/*
 * Supplies EditCompanyInfoActivity with its presenter: injectMembers takes an
 * EditCompanyInfoPresenter from the provider on every call and assigns it to the activity's
 * presenter field via injectPresenter, which a component may also call directly with a presenter
 * it already holds.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.EditCompanyInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditCompanyInfoActivity_MembersInjector implements MembersInjector<EditCompanyInfoActivity> {
  private final Provider<EditCompanyInfoPresenter> presenterProvider;

  public EditCompanyInfoActivity_MembersInjector(Provider<EditCompanyInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EditCompanyInfoActivity> create(
      Provider<EditCompanyInfoPresenter> presenterProvider) {
    return new EditCompanyInfoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EditCompanyInfoActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(EditCompanyInfoActivity instance,
      EditCompanyInfoPresenter presenter) {
    instance.presenter = presenter;
  }
}
