package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.OrderDetailActivity;
import com.selvelin.cloud.di.modules.OrderDetailModule;

import dagger.Component;

/**
 * Building it needs a NetComponent plus an OrderDetailModule.
 */
@Component(dependencies = NetComponent.class,
        modules = OrderDetailModule.class)
public interface OrderDetailComponent {
    void Inject(OrderDetailActivity activity);
}
