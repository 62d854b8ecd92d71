/*
 * Serializable need item in a report; positionType is an int, while auxiliaryIds is held as a
 * single String.
 */
package com.selvelin.cloud.bean;

import java.io.Serializable;

public class ReportNeedModel implements Serializable {

    public String id;
    public String name;
    public String units;
    public String cItemType;
    public int positionType;
    public String auxiliaryIds;
}
