/*
 * A Dagger component that combines NetComponent with HistoryActivityModule bindings; its Inject
 * method fills the injected fields of a HistoryActivity.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.HistoryActivity;
import com.selvelin.cloud.di.modules.HistoryActivityModule;

import dagger.Component;

@Component(dependencies = NetComponent.class, modules = HistoryActivityModule.class)
public interface HistoryActivityComponent {
    void Inject(HistoryActivity mainActivity);
}
