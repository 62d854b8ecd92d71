/*
 * Logs out: the background step saves a null account, then the inherited step hides the progress
 * dialog on the UI thread before every activity is finished.
 */
package com.selvelin.cloud.http.task;

import com.selvelin.cloud.activity.BaseActivity;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.common.manager.AppManager;

/**
 * @ClassName :LogoutTask
 * @Description :退出登录网络任务
 */
public class LogoutTask extends BaseLoadingTask<Void> {
    private BaseActivity activity;

    public LogoutTask(BaseActivity activity, String tips) {
        super(activity, tips);
        this.activity = activity;
    }

    @Override
    protected Void myDoInBackground(Object... params) {
        // 清除登录信息
        AccountManager.getInstance().save(null);
        return null;
    }

    @Override
    protected void myOnPostExecute(Void aVoid) {
        // Runs first so the dialog is dismissed while its activity still exists.
        super.myOnPostExecute(aVoid);

        // 关闭所有activity
        AppManager.finishAllActivity();
    }
}
