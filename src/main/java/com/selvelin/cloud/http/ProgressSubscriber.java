/*
 * Wraps an RxJava request so that a progress dialog is shown when the subscription starts and
 * dismissed on completion or error, while each item goes to the caller's listener. Show and
 * dismiss requests are posted as messages to a ProgressDialogHandler, which needs a Context. With
 * the one-argument constructor no handler exists, so no dialog appears. Cancelling the progress
 * unsubscribes from the request.
 */
package com.selvelin.cloud.http;

import android.content.Context;
import android.text.TextUtils;

import com.selvelin.cloud.http.handler.ProgressDialogHandler;
import com.selvelin.cloud.http.listener.ProgressCancelListener;
import com.selvelin.cloud.http.listener.SubscriberOnNextListener;
import com.selvelin.cloud.response.BaseResponse;
import com.selvelin.cloud.util.ToastUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * @ClassName: ProgressSubscriber
 * @Description: 用于在Http请求开始时，自动显示一个ProgressDialog
 * 在Http请求结束是，关闭ProgressDialog
 * 调用者自己对请求数据进行处理
 */

public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {
    private SubscriberOnNextListener<T> mListener ;
    private Context mContext;
    private ProgressDialogHandler mHandler;

    public ProgressSubscriber (SubscriberOnNextListener<T> listener) {
        this.mListener = listener ;
    }

    public ProgressSubscriber(SubscriberOnNextListener<T> listener, Context context) {
        this.mListener = listener ;
        this.mContext = context ;
        this.mHandler = new ProgressDialogHandler(mContext, this);
    }

    private void showProgressDialog(){
        if (mHandler != null) {
            mHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    private void hideProgressDialog(){
        if (mHandler != null) {
            mHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Clearing the handler means dismissal is sent at most once and later show or hide
            // calls do nothing.
            mHandler = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        showProgressDialog();
    }

    @Override
    public void onCompleted() {
        hideProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        // Timeouts and refused connections get the network-interrupted message, and any other
        // error shows its own message. Rx ends with either onError or onCompleted, so the dialog
        // is hidden here as well.
        if ( e instanceof SocketTimeoutException || e instanceof ConnectException) {
            ToastUtil.showMessage("网络中断，请检查您的网络状态");
        } else {
            ToastUtil.showMessage("error:" + e.getMessage());
        }
        hideProgressDialog();
    }

    @Override
    public void onNext(T t) {
        if(t instanceof BaseResponse){
            BaseResponse baseResponseDTO = (BaseResponse)t;
            // A BaseResponse with a non-zero error code and a message is toasted but still passed
            // to the listener, which must check the code itself.
            if(baseResponseDTO != null && baseResponseDTO.getErrorCode()!=0 && !TextUtils.isEmpty(baseResponseDTO.getErrorMessage())){
                ToastUtil.showMessage(baseResponseDTO.getErrorMessage());
            }
        }
        if (mListener != null) {
            mListener.onNext(t);
        }
    }

    @Override
    public void onCancelProgress() {
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
