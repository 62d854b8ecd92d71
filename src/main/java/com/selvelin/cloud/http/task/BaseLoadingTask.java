/*
 * Adds a progress dialog to BaseSimpleTask. The dialog is shown before the background work, with
 * the tips text when one is given, and hidden after the result arrives. A null activity makes both
 * steps no-ops.
 */
package com.selvelin.cloud.http.task;

import com.selvelin.cloud.activity.BaseActivity;
import com.jiamm.utils.EmptyUtils;

/**
 * @ClassName :BaseLoadingTask
 * @Description :用于显示ProgressDialog、进度框的基类任务
 */
public abstract class BaseLoadingTask<T> extends BaseSimpleTask<T> {
    private BaseActivity activity;
    private String tips;

    public BaseLoadingTask(BaseActivity activity) {
        this.activity = activity;
    }

    public BaseLoadingTask(BaseActivity activity, String tips) {
        this.activity = activity;
        this.tips = tips;
    }

    @Override
    protected void myOnPreExecute() {
        super.myOnPreExecute();
        if (activity == null) {
            return;
        }
        // Empty tips use the activity's default dialog, and any other value is passed through as
        // the text.
        if (EmptyUtils.isEmpty(tips)) {
            activity.showProgressDialog();
        } else {
            activity.showProgressDialog(tips);
        }
    }

    @Override
    protected void myOnPostExecute(T t) {
        super.myOnPostExecute(t);
        if (activity != null) {
            activity.hideProgressDialog();
        }
    }
}
