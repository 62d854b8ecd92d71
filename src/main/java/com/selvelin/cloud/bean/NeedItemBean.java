/*
 * Serializable need item; price, like every other field here, is kept as a String.
 */
package com.selvelin.cloud.bean;

import java.io.Serializable;

public class NeedItemBean implements Serializable {
    public String id;
    public String name;
    public String detailedDescription;
    public String units;
    public String price;
}
