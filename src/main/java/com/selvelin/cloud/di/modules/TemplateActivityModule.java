/*
 * Dagger module that supplies the TemplateActivityContract.View passed to its constructor, so a
 * presenter can receive that view by injection.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.TemplateActivityContract;

import dagger.Module;
import dagger.Provides;

@Module
public class TemplateActivityModule {
    private TemplateActivityContract.View view;

    public TemplateActivityModule(TemplateActivityContract.View view) {
        this.view = view;
    }

    @Provides
    public TemplateActivityContract.View provideView() {
        return view;
    }
}
