package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.PosterActivity;
import com.selvelin.cloud.di.modules.PosterModule;

import dagger.Component;

/**
 * Building it needs a NetComponent plus a PosterModule.
 */
@Component(dependencies = NetComponent.class,
        modules = PosterModule.class)
public interface PosterComponent {
    void Inject(PosterActivity activity);
}
