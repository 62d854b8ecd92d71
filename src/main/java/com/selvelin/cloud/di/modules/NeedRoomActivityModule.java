/*
 * Dagger module that supplies the NeedRoomActivityContract.View passed to its constructor, so a
 * presenter can receive that view by injection.
 */
package com.selvelin.cloud.di.modules;

import com.selvelin.cloud.presenter.NeedRoomActivityContract;

import dagger.Module;
import dagger.Provides;

@Module
public class NeedRoomActivityModule {
    private NeedRoomActivityContract.View view;
    public NeedRoomActivityModule(NeedRoomActivityContract.View view) {
        this.view = view;
    }

    @Provides
    public NeedRoomActivityContract.View provideView() {
        return view;
    }
}
