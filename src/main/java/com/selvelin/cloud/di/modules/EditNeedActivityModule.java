package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.EditNeedActivityContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the EditNeedActivityContract.View is injected.
 */
@Module
public class EditNeedActivityModule {
    private EditNeedActivityContract.View view;
    public EditNeedActivityModule(EditNeedActivityContract.View view) {
        this.view = view;
    }

    @Provides
    public EditNeedActivityContract.View provideView() {
        return view;
    }
}
