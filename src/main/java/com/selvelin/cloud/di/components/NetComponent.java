package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.NetModule;
import com.selvelin.cloud.model.api.ApiService;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Application-wide network graph, built once in HHApplication. Every screen component lists it as
 * a dependency and only reads the ApiService from it.
 */
@Singleton
@Component(modules = NetModule.class)
public interface NetComponent {
    /**
     * The same ApiService instance for the life of the component.
     */
    ApiService getApiService();
}
