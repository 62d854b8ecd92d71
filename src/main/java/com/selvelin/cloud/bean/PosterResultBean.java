/*
 * Wraps a list of PosterBean results with an integer errorCode, each exposed by a getter and
 * setter.
 */
package com.selvelin.cloud.bean;

import java.util.List;

public class PosterResultBean {

    /**
     * errorCode defaults to 0 and result to null until set.
     */
    private int errorCode;
    private List<PosterBean> result;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public List<PosterBean> getResult() {
        return result;
    }

    public void setResult(List<PosterBean> result) {
        this.result = result;
    }

    /**
     * result prints through the list's toString, which calls each PosterBean's toString, giving
     * for example {errorCode=0, result=[{imgSrc='...', ...}]}.
     */
    @Override
    public String toString() {
        return "{" +
                "errorCode=" + errorCode +
                ", result=" + result +
                '}';
    }
}
