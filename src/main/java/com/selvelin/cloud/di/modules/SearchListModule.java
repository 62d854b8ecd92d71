/*
 * Dagger module that supplies the SearchListContract.View given at construction, so a presenter
 * can receive it by injection.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.SearchListContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SearchListModule {
    private SearchListContract.View view;
    public SearchListModule(SearchListContract.View view) {
        this.view = view;
    }

    @Provides
    public SearchListContract.View provideView() {
        return view;
    }
}
