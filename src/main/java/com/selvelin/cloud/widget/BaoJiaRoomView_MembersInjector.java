/*
 * Dagger members injector for BaoJiaRoomView: injectMembers asks the provider for a presenter on
 * each call and passes it to the static injectPresenter, which can also be called directly with a
 * ready presenter.
 */
package com.selvelin.cloud.widget;

import com.selvelin.cloud.presenter.BaoJiaRoomPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter by writing the field directly, so BaoJiaRoomView.presenter must stay
 * non-private.
 */
public final class BaoJiaRoomView_MembersInjector implements MembersInjector<BaoJiaRoomView> {
  /**
   * Read only inside injectMembers, never in the constructor, so the presenter is resolved at
   * injection time.
   */
  private final Provider<BaoJiaRoomPresenter> presenterProvider;

  public BaoJiaRoomView_MembersInjector(Provider<BaoJiaRoomPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BaoJiaRoomView> create(
      Provider<BaoJiaRoomPresenter> presenterProvider) {
    return new BaoJiaRoomView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BaoJiaRoomView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Overwrites any presenter already set; null is stored as given.
   */
  public static void injectPresenter(BaoJiaRoomView instance, BaoJiaRoomPresenter presenter) {
    instance.presenter = presenter;
  }
}
