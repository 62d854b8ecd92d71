/*
 * Builds CodeLoginActPresenter instances for Dagger from an ApiService provider and a view
 * provider.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 验证码登录
 */
public final class CodeLoginActPresenter_Factory implements Factory<CodeLoginActPresenter> {
    private final Provider<ApiService> apiServiceProvider;
    private final Provider<CodeLoginActContract.View> viewProvider;

    public CodeLoginActPresenter_Factory(Provider<ApiService> apiServiceProvider,
                                         Provider<CodeLoginActContract.View> viewProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public CodeLoginActPresenter get() {
        // Each get call constructs a new presenter from fresh provider values, passing the service
        // first and the view second to match the constructor.
        return new CodeLoginActPresenter(apiServiceProvider.get(), viewProvider.get());
    }

    /**
     * Only captures the providers; no presenter is made until get runs.
     */
    public static CodeLoginActPresenter_Factory create(Provider<ApiService> apiServiceProvider,
                                                       Provider<CodeLoginActContract.View> viewProvider) {
        return new CodeLoginActPresenter_Factory(apiServiceProvider, viewProvider);
    }
}
