/*
 * Declares UserScope, a JSR-330 scope annotation for marking scoped bindings and components.
 */
package com.selvelin.cloud.di.scopes;

import javax.inject.Scope;

@Scope
public @interface UserScope {
}
