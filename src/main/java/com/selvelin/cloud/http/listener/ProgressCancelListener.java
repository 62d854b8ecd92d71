package com.selvelin.cloud.http.listener;

/**
 * @ClassName: ProgressCancelListener
 * @Description: 网络请求进度条的取消监听
 */

public interface ProgressCancelListener {

    /**
     * Invoked to abandon the request whose progress dialog is being cancelled.
     */
    void onCancelProgress();

}
