/*
 * Dagger component declaration that injects CommunityMarketActivity, combining CommunityModule
 * with the NetComponent dependency.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.CommunityMarketActivity;
import com.selvelin.cloud.di.modules.CommunityModule;

import dagger.Component;

@Component(dependencies = NetComponent.class,
        modules = CommunityModule.class)
public interface CommunityComponent {
    void Inject(CommunityMarketActivity activity);
}
