package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.CompanyInfoContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the CompanyInfoContract.View is injected.
 */
@Module
public class CompanyInfoModule {
    private CompanyInfoContract.View view;
    public CompanyInfoModule(CompanyInfoContract.View view) {
        this.view = view;
    }

    @Provides
    public CompanyInfoContract.View provideView() {
        return view;
    }
}
