/*
 * Presenter for the template screen. It requests the material list with a bearer token on an IO
 * thread and, when errorCode is 0, passes the result array to the view as JSON text on the main
 * thread.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TemplateActivityPresenter implements TemplateActivityContract.Presenter {
    private ApiService apiService;
    private TemplateActivityContract.View view;

    @Inject
    public TemplateActivityPresenter(ApiService apiService, TemplateActivityContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }

    @Override
    public void getMaterialList(String token) {
        // Callers pass the bare token, and the "Bearer " prefix is added here.
        String fullToken = "Bearer " + token;
        apiService.getMaterialList(fullToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getInt("errorCode") == 0){
                            String result = jsonObject.getJSONArray("result").toString();
                           // The view receives the array as unparsed JSON text.
                           view.getRelateElement(result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, throwable -> throwable.printStackTrace());
    }
}
