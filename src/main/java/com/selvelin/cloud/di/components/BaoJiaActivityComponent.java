/*
 * Dagger component declaration that injects BaoJiaActivity, drawing on BaoJiaActivityModule and
 * the NetComponent dependency.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.BaoJiaActivity;
import com.selvelin.cloud.di.modules.BaoJiaActivityModule;

import dagger.Component;

@Component(dependencies = NetComponent.class,
        modules = BaoJiaActivityModule.class)
public interface BaoJiaActivityComponent {
    void Inject(BaoJiaActivity activity);
}
