package com.selvelin.cloud.di.components;

import com.selvelin.cloud.fragment.HouseFragment;
import com.selvelin.cloud.di.modules.HouseFmModule;

import dagger.Component;

/**
 * Building it needs a NetComponent plus a HouseFmModule.
 */
@Component(dependencies = NetComponent.class,
        modules = HouseFmModule.class)
public interface HouseFmComponent {
    void Inject(HouseFragment houseFragment);
}
