/*
 * Fills the injected field of PersonalInfoActivity. It holds a provider of PersonallInfoPersenter
 * and, on each injectMembers call, takes one instance and assigns it to the activity's persenter
 * field.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.PersonallInfoPersenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalInfoActivity_MembersInjector implements MembersInjector<PersonalInfoActivity> {
  private final Provider<PersonallInfoPersenter> persenterProvider;

  public PersonalInfoActivity_MembersInjector(Provider<PersonallInfoPersenter> persenterProvider) {
    this.persenterProvider = persenterProvider;
  }

  public static MembersInjector<PersonalInfoActivity> create(
      Provider<PersonallInfoPersenter> persenterProvider) {
    return new PersonalInfoActivity_MembersInjector(persenterProvider);
  }

  @Override
  public void injectMembers(PersonalInfoActivity instance) {
    // Draws one presenter per injection; whether it is new or shared depends on the provider.
    injectPersenter(instance, persenterProvider.get());
  }

  /**
   * Performs the field assignment alone, so a presenter can be set without a provider.
   */
  public static void injectPersenter(PersonalInfoActivity instance,
      PersonallInfoPersenter persenter) {
    instance.persenter = persenter;
  }
}
