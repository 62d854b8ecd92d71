/*
 * Assigns a DesignFmPresenter from a Provider to a DesignFragment's package-private presenter
 * field. create wraps the provider, injectMembers takes one presenter from it per call, and
 * injectPresenter does the assignment, which callers can also use directly.
 */
package com.selvelin.cloud.fragment;

import com.selvelin.cloud.presenter.DesignFmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DesignFragment_MembersInjector implements MembersInjector<DesignFragment> {
  private final Provider<DesignFmPresenter> presenterProvider;

  public DesignFragment_MembersInjector(Provider<DesignFmPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DesignFragment> create(
      Provider<DesignFmPresenter> presenterProvider) {
    return new DesignFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DesignFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DesignFragment instance, DesignFmPresenter presenter) {
    instance.presenter = presenter;
  }
}
