/*
 * Dagger component declaration that pairs BaoJiaInfoActivityModule with NetComponent and exposes
 * one injection method for BaoJiaInfoActivity.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.BaoJiaInfoActivity;
import com.selvelin.cloud.di.modules.BaoJiaInfoActivityModule;

import dagger.Component;

@Component(dependencies = NetComponent.class,
        modules = BaoJiaInfoActivityModule.class)
public interface BaoJiaInfoActivityComponent {
    void Inject(BaoJiaInfoActivity activity);
}
