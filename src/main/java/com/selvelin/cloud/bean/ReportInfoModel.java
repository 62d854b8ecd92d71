/*
 * Serializable top level of a report: the ids uid, houseId and houseElementId, the doorInfo,
 * windowInfo and yakouInfo material entries, and the list of rooms.
 */
package com.selvelin.cloud.bean;

import java.io.Serializable;
import java.util.List;

public class ReportInfoModel implements Serializable {

    public String id;
    public String uid;
    public String houseId;
    public String houseElementId;

    public ReportMaterialModel doorInfo;
    public ReportMaterialModel windowInfo;
    public ReportMaterialModel yakouInfo;
    public List<ReportRoomModel> roomArray;
    /**
     * Starts at -1 rather than the int default of 0.
     */
    public int isEditSynch = -1;
}
