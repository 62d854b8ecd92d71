/*
 * One material group: a name, a group unit and the list of per-spec entries, each with its own
 * count and unit.
 */
package com.selvelin.cloud.bean;

import java.util.List;

public class HydroelectricDetailed {

    /**
     * name : 冷水管
     * items : [{"spec":"(dn20)","count":182.46,"unit":"米"},{"spec":"(dn25)","count":26.59,"unit":"米"}]
     * unit : 米
     */

    public String name;
    public String unit;
    public List<HydroelectricDetailedItem> items;

}
