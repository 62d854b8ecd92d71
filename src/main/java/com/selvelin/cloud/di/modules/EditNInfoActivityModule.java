package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.EditNInfoActivityContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the EditNInfoActivityContract.View is injected.
 */
@Module
public class EditNInfoActivityModule {
    private EditNInfoActivityContract.View view;
    public EditNInfoActivityModule(EditNInfoActivityContract.View view) {
        this.view = view;
    }

    @Provides
    public EditNInfoActivityContract.View provideView() {
        return view;
    }
}
