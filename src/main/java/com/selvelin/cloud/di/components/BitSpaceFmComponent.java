/*
 * Dagger component declaration that wires BitSpaceFmModule and the NetComponent dependency into
 * BitSpaceFragment.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.BitSpaceFmModule;
import com.selvelin.cloud.fragment.BitSpaceFragment;

import dagger.Component;

@Component(
        modules = BitSpaceFmModule.class,
        dependencies = NetComponent.class
)
public interface BitSpaceFmComponent {
    void Inject(BitSpaceFragment fragment);
}
