/*
 * Makes the AsyncTask hooks final and forwards them to myOnPreExecute, myDoInBackground and
 * myOnPostExecute, so subclasses extend those instead. The pre and post hooks run on the UI
 * thread, and the work runs on a background thread.
 */
package com.selvelin.cloud.http.task;

/**
 * @ClassName :BaseSimpleTask
 * @Description :网络任务的基类
 */
public abstract class BaseSimpleTask<T> extends SimpleTask<T> {
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        myOnPreExecute();
    }

    @Override
    protected final T doInBackground(Object... params) {
        return myDoInBackground(params);
    }

    /**
     * 执行异步任务
     */
    protected abstract T myDoInBackground(Object... params);

    @Override
    protected final void onPostExecute(T t) {
        super.onPostExecute(t);
        myOnPostExecute(t);
    }

    /**
     * 异步任务之前执行
     */
    protected void myOnPreExecute() {
    }

    /**
     * 异步任务执行完成之后执行
     *
     * @param t 执行结果
     */
    protected void myOnPostExecute(T t) {
    }


}
