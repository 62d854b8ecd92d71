/*
 * Holds the ApiService and view given by Dagger but makes no requests, because its contract's
 * Presenter interface declares no methods.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import javax.inject.Inject;

public class FreedomCalculFmPresenter implements FreedomCalculFmContract.Presenter {
    private ApiService apiService;
    private FreedomCalculFmContract.View view;

    @Inject
    public FreedomCalculFmPresenter(ApiService apiService,FreedomCalculFmContract.View view){
        this.apiService = apiService;
        this.view = view;
    }
}
