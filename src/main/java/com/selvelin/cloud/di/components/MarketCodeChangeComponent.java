/*
 * Dagger component that injects MarketCodeChangeActivity, using bindings from
 * MarketCodeChangeModule plus the ApiService that NetComponent exposes.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.MarketCodeChangeActivity;
import com.selvelin.cloud.di.modules.MarketCodeChangeModule;

import dagger.Component;

/**
 * Building it needs a NetComponent plus a MarketCodeChangeModule.
 */
@Component(dependencies = NetComponent.class,
        modules = MarketCodeChangeModule.class)
public interface MarketCodeChangeComponent {
    /**
     * Capital Inject matches most sibling components, but not LoginComponent's lowercase inject.
     */
    void Inject(MarketCodeChangeActivity activity);
}
