/*
 * Dagger component declaration that pairs CompanyInfoModule with NetComponent and exposes one
 * injection method for CompanyInfoActivity.
 */
package com.selvelin.cloud.di.components;

import com.selvelin.cloud.activity.CompanyInfoActivity;
import com.selvelin.cloud.di.modules.CompanyInfoModule;

import dagger.Component;

@Component(
        dependencies = NetComponent.class,
        modules = CompanyInfoModule.class
)
public interface CompanyInfoComponent {
    void Inject(CompanyInfoActivity activity);
}
