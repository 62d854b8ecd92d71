package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.BaoJiaRoomContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given to the constructor wherever the BaoJiaRoomContract.View is injected.
 */
@Module
public class BaoJiaRoomModule {
    private BaoJiaRoomContract.View view;
    public BaoJiaRoomModule(BaoJiaRoomContract.View view) {
        this.view = view;
    }

    @Provides
    public BaoJiaRoomContract.View provideView() {
        return view;
    }
}
