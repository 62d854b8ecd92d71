/*
 * Material entry with an id, icon, name and unit, a list of specifications next to a single
 * specification value, and a list of MaterialCalculateChild amounts.
 */
package com.selvelin.cloud.bean;

import java.util.List;

public class MaterialCalculate {
    public String _id;
    public String icon;
    public String name;
    public List<String> specifications;
    public String specification;
    public String unit;
    public List<MaterialCalculateChild> materialAmountList;

}
