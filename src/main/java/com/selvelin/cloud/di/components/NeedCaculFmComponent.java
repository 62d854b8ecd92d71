/*
 * Dagger generates this interface's implementation, and any ApiService it injects comes from the
 * NetComponent supplied when building it.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.fragment.NeedMaterialCalculateFragment;
import com.selvelin.cloud.di.modules.NeedCaculFmModule;

import dagger.Component;

/**
 * Building it needs a NetComponent plus a NeedCaculFmModule.
 */
@Component(dependencies = NetComponent.class,
        modules = NeedCaculFmModule.class)
public interface NeedCaculFmComponent {
    void Inject(NeedMaterialCalculateFragment fragment);
}
