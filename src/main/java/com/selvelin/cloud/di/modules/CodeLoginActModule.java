package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.CodeLoginActContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the CodeLoginActContract.View is injected.
 */
@Module
public class CodeLoginActModule {
    private CodeLoginActContract.View view;
    public CodeLoginActModule(CodeLoginActContract.View view) {
        this.view = view;
    }

    @Provides
    public CodeLoginActContract.View provideView() {
        return view;
    }
}
