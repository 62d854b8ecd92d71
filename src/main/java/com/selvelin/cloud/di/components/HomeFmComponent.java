package com.selvelin.cloud.di.components;

import com.selvelin.cloud.fragment.HomeFragment;
import com.selvelin.cloud.di.modules.HomeFmModule;

import dagger.Component;

/**
 * Building it needs a NetComponent plus a HomeFmModule.
 */
@Component(dependencies = NetComponent.class,
        modules = HomeFmModule.class)
public interface HomeFmComponent {
    void Inject(HomeFragment fragment);
}
