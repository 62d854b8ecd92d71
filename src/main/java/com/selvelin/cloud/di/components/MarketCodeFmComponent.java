package com.selvelin.cloud.di.components;

import com.selvelin.cloud.fragment.MarketingCodeFragment;
import com.selvelin.cloud.di.modules.MarketCodeFmMudule;

import dagger.Component;

/**
 * Building it needs a NetComponent plus a MarketCodeFmMudule.
 */
@Component(dependencies = NetComponent.class,
        modules = MarketCodeFmMudule.class)
public interface MarketCodeFmComponent {
    void Inject(MarketingCodeFragment fragment);
}
