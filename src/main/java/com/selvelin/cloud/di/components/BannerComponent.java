/*
 * Dagger component declaration combining BannerModule with NetComponent to inject BannerActivity
 * through its single inject method.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.BannerActivity;
import com.selvelin.cloud.di.modules.BannerModule;

import dagger.Component;

@Component(
        modules = BannerModule.class,
        dependencies = NetComponent.class
)
public interface BannerComponent {
    void inject(BannerActivity bannerActivity);
}
