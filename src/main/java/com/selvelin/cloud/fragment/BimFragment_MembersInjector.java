/*
 * Dagger members injector that fills BimFragment's presenter field, asking the provider once on
 * each injectMembers call.
 */
package com.selvelin.cloud.fragment;

import com.selvelin.cloud.presenter.BimFmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BimFragment_MembersInjector implements MembersInjector<BimFragment> {

    private final Provider<BimFmPresenter> presenterProvider;

    public BimFragment_MembersInjector(Provider<BimFmPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<BimFragment> create(Provider<BimFmPresenter> presenterProvider) {
        return new BimFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(BimFragment instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * 注入 Fragment 需要的 Presenter
     */
    public static void injectPresenter(BimFragment instance, BimFmPresenter presenter) {
        // Direct assignment means the fragment's presenter field must stay visible within this
        // package.
        instance.presenter = presenter;
    }
}
