package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.LoginContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the LoginContract.View is injected.
 */
@Module
public class LoginModule {
    private LoginContract.View view;
    public LoginModule(LoginContract.View view) {
        this.view = view;
    }

    @Provides
    public LoginContract.View provideView() {
        return view;
    }
}
