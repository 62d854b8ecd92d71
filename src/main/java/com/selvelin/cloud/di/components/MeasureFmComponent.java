package com.selvelin.cloud.di.components;

import com.selvelin.cloud.fragment.MeasureFragment;
import com.selvelin.cloud.di.modules.MeasureFmModule;

import dagger.Component;

/**
 * Building it needs a NetComponent plus a MeasureFmModule.
 */
@Component(dependencies = NetComponent.class,
        modules = MeasureFmModule.class)
public interface MeasureFmComponent {
    void Inject(MeasureFragment fragment);
}
