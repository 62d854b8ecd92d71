/*
 * Serializable material entry with integer spaceType and positionType codes and its basic items
 * held as ReportNeedModel entries.
 */
package com.selvelin.cloud.bean;

import java.io.Serializable;
import java.util.List;

public class ReportMaterialModel implements Serializable {

    public String id;
    public int spaceType;
    public int positionType;
    public String materialElementId;
    public String materialName;
    public List<ReportNeedModel> basicMaterialArray;
}
