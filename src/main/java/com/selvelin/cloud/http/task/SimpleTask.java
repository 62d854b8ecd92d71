package com.selvelin.cloud.http.task;

import android.os.AsyncTask;

/**
 * @ClassName :SimpleTask
 * @Description :使用Android原生的AsyncTask实现
 */

public abstract class SimpleTask<T> extends AsyncTask<Object, Object, T> {
    /**
     * 执行异步任务
     */
    @Override
    protected abstract T doInBackground(Object... params);


}
