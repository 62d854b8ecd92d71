/*
 * Fills VisitorActivity's presenter field. injectMembers takes one instance from the provider and
 * passes it to injectPresenter, which assigns the field directly, so the field must be reachable
 * from this package. create is the factory entry that wraps a provider.
 */
package com.selvelin.cloud.activity;

import com.selvelin.cloud.presenter.VisitorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VisitorActivity_MembersInjector implements MembersInjector<VisitorActivity> {
    private final Provider<VisitorPresenter> presenterProvider;

    public VisitorActivity_MembersInjector(Provider<VisitorPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<VisitorActivity> create(Provider<VisitorPresenter> presenterProvider) {
        return new VisitorActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(VisitorActivity instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(VisitorActivity instance, VisitorPresenter presenter) {
        instance.presenter = presenter;
    }
}
