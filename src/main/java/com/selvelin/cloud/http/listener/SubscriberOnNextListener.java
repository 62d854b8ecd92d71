package com.selvelin.cloud.http.listener;

/**
 * @ClassName: SubscriberOnNextListener
 * @Description: 定义一个 网络请求处理成功监听者
 */

public interface SubscriberOnNextListener<T> {
    /**
     * Receives each emitted item, including responses that carry an error code.
     */
    void onNext(T t);
}
