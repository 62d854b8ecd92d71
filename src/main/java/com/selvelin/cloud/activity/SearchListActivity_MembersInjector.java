/*
 * Supplies the presenter to a SearchListActivity. injectMembers takes one instance from the
 * provider on each call and writes it into the activity's presenter field through injectPresenter.
 * injectPresenter can also be called directly with a presenter that is already built.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.SearchListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchListActivity_MembersInjector implements MembersInjector<SearchListActivity> {
  private final Provider<SearchListPresenter> presenterProvider;

  public SearchListActivity_MembersInjector(Provider<SearchListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchListActivity> create(
      Provider<SearchListPresenter> presenterProvider) {
    return new SearchListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchListActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SearchListActivity instance, SearchListPresenter presenter) {
    instance.presenter = presenter;
  }
}
