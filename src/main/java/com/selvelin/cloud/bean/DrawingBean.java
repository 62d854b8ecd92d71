/*
 * A named drawing whose URL list is created empty by the constructor and whose sort key defaults
 * to 1000.
 */
package com.selvelin.cloud.bean;

import java.util.ArrayList;
import java.util.List;

public class DrawingBean {
    public List<String> url;
    public String name;
    public int sortNo = 1000;

    public DrawingBean() {
        url = new ArrayList<>();
    }
}
