package com.selvelin.cloud.bean;

public class HydroelectricDetailedItem {

    /**
     * spec : (dn20)
     * count : 182.46
     * unit : 米
     */

    public String spec;
    /**
     * A double, so fractional amounts like 182.46 fit.
     */
    public double count;
    public String unit;
}
