package com.selvelin.cloud.di.components;

import com.selvelin.cloud.fragment.HouseListFragment;
import com.selvelin.cloud.di.modules.HouseListFmModule;

import dagger.Component;

/**
 * Building it needs a NetComponent plus a HouseListFmModule.
 */
@Component(dependencies = NetComponent.class,
        modules = HouseListFmModule.class)
public interface HouseListFmComponent {
    void Inject(HouseListFragment houseListFragment);
}
