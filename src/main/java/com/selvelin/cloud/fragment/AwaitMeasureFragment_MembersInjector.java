/*
 * Dagger members injector that fills the fragment's presenter field by asking the provider once on
 * each injectMembers call.
 */
package com.selvelin.cloud.fragment;

import com.selvelin.cloud.presenter.AwaitMeasurePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AwaitMeasureFragment_MembersInjector implements MembersInjector<AwaitMeasureFragment> {

    private final Provider<AwaitMeasurePresenter> presenterProvider;

    public AwaitMeasureFragment_MembersInjector(Provider<AwaitMeasurePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AwaitMeasureFragment> create(Provider<AwaitMeasurePresenter> presenterProvider) {
        return new AwaitMeasureFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AwaitMeasureFragment instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * 注入 Fragment 需要的 Presenter
     */
    public static void injectPresenter(AwaitMeasureFragment instance, AwaitMeasurePresenter presenter) {
        // Assigns the field directly, so the fragment's presenter field must stay visible within
        // this package and cannot be private.
        instance.presenter = presenter;
    }
}
