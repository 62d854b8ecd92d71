package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.ForgetPasswordContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the ForgetPasswordContract.View is injected.
 */
@Module
public class ForgetPasswordModule {
    private ForgetPasswordContract.View view;
    public ForgetPasswordModule(ForgetPasswordContract.View view) {
        this.view = view;
    }

    @Provides
    public ForgetPasswordContract.View provideView() {
        return view;
    }
}
