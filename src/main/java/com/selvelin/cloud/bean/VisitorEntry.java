/*
 * Wraps one reply's visitors; result is null, not empty, until set, so check it before iterating.
 */
package com.selvelin.cloud.bean;

import java.util.List;

/**
 * hh/stat/myVisit reply {result:[VisitorBean]}.
 */
public class VisitorEntry {

    private List<VisitorBean> result;

    public List<VisitorBean> getResult() {
        return result;
    }

    public void setResult(List<VisitorBean> result) {
        this.result = result;
    }
}
