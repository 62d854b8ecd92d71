package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.CommunityContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the CommunityContract.View is injected.
 */
@Module
public class CommunityModule {
    private CommunityContract.View view;
    public CommunityModule(CommunityContract.View view) {
        this.view = view;
    }

    @Provides
    public CommunityContract.View provideView() {
        return view;
    }
}
