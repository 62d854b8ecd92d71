/*
 * Dagger component declaration that wires AwaitMeasureModule plus the NetComponent dependency into
 * AwaitMeasureFragment through one injection method.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.AwaitMeasureModule;
import com.selvelin.cloud.fragment.AwaitMeasureFragment;

import dagger.Component;

@Component(
        modules = AwaitMeasureModule.class,
        dependencies = NetComponent.class
)
public interface AwaitMeasureComponent {
    void Inject(AwaitMeasureFragment awaitMeasureFragment);
}
