/*
 * One amount entry: seqNo, a whole-number amount, an area as a double, plus unit and
 * specification.
 */
package com.selvelin.cloud.bean;

public class MaterialCalculateChild {

    public String name;
    public String unit;
    public int seqNo;
    public int amount;
    public double area;
    public String specification;
}
