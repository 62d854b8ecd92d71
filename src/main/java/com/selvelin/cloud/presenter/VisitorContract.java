/*
 * Contract for the visitor screen, whose presenter loads visitor data for a user, given a token,
 * and whose view receives the result as a VisitorEntry.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.VisitorEntry;

import retrofit2.http.Field;

public interface VisitorContract {

    public interface Presenter {
        void getVisit(@Field("token") String token, @Field("userId") String userId);
    }

    public interface View {

        void showVisitor(VisitorEntry visitorEntry);

    }

}
