package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.PersonalInfoActivity;
import com.selvelin.cloud.di.modules.PersonallInfoModule;

import dagger.Component;

/**
 * Building it needs a NetComponent plus a PersonallInfoModule.
 */
@Component(dependencies = NetComponent.class,
        modules = PersonallInfoModule.class)
public interface PersonallInfoComponent {
    void Inject(PersonalInfoActivity activity);
}
