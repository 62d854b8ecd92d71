/*
 * Receives show and dismiss messages and turns them into calls on a BaseActivity's progress
 * dialog. With any other context, every message does nothing.
 */
package com.selvelin.cloud.http.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selvelin.cloud.activity.BaseActivity;
import com.selvelin.cloud.http.listener.ProgressCancelListener;

/**
 * @ClassName: ProgressDialogHandler
 * @Description: 接收显示、隐藏ProgressDialog的
 * 消息，并进行相应的处理
 */

public class ProgressDialogHandler extends Handler {
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;


    private Context context;
    private ProgressCancelListener mProgressCancelListener;

    /**
     * The implicit Handler() super call binds this handler to the constructing thread's Looper,
     * which is where handleMessage runs.
     */
    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener) {
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        BaseActivity myActivity = null;
        if (context instanceof BaseActivity) {
            myActivity = (BaseActivity) context;
        }
        if (myActivity == null) {
            return;
        }
        // Message codes other than the two constants fall through and do nothing.
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                myActivity.showProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                myActivity.hideProgressDialog();
                break;
        }
    }
}
