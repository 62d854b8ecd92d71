/*
 * Dagger component declaration that injects the BaoJiaRoomView widget using BaoJiaRoomModule and
 * the NetComponent dependency.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.BaoJiaRoomModule;
import com.selvelin.cloud.widget.BaoJiaRoomView;

import dagger.Component;

@Component(
        modules = BaoJiaRoomModule.class,
        dependencies = NetComponent.class
)
public interface BaoJiaComponent {
    void Inject(BaoJiaRoomView room);
}
