package com.selvelin.cloud.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of measuring orders, parsed from the decrypted rmi/hh/hhRmiList reply {list:[...]}.
 * list stays empty, not null, when the reply has no list.
 */
public class OrderInfoEntry {

    private List<OrderInfoBean> list = new ArrayList<>();

    public List<OrderInfoBean> getList() {
        return list;
    }

    public void setList(List<OrderInfoBean> list) {
        this.list = list;
    }
}
