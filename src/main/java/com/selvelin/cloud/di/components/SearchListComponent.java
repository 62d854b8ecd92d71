package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.SearchListActivity;
import com.selvelin.cloud.di.modules.SearchListModule;

import dagger.Component;

/**
 * Building it needs a NetComponent plus a SearchListModule.
 */
@Component(dependencies = NetComponent.class,
        modules = SearchListModule.class)
public interface SearchListComponent {
    void Inject(SearchListActivity activity);
}
