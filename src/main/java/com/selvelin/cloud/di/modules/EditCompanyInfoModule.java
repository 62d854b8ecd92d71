package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.EditCompanyInfoContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the EditCompanyInfoContract.View is injected.
 */
@Module
public class EditCompanyInfoModule {
    private EditCompanyInfoContract.View view;
    public EditCompanyInfoModule(EditCompanyInfoContract.View view) {
        this.view = view;
    }

    @Provides
    public EditCompanyInfoContract.View provideView() {
        return view;
    }
}
