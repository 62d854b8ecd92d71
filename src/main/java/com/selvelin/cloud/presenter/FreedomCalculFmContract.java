/*
 * Declares a view and presenter pair for this screen, and neither declares any methods.
 */
package com.selvelin.cloud.presenter;

public interface FreedomCalculFmContract {
    interface View{

    }

    interface Presenter{

    }
}
