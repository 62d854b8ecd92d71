/*
 * Serializable per-room report entry. It holds identifiers, a requested name and description, area
 * and round figures, lists of materials for walls, floor and roof, and two lists of needs.
 */
package com.selvelin.cloud.bean;

import java.io.Serializable;
import java.util.List;

public class ReportRoomModel implements Serializable {

    public String id;
    public String roomSeqNo;
    public String roomElementId;
    public String reqName;
    public String name;
    /**
     * All area and round figures are Strings, as is roomSeqNo, so callers parse them before doing
     * arithmetic.
     */
    public String roomArea;
    public String roomWallfaceArea;
    public String roomCeillingArea;
    public String roomFloorRound;
    public String roomCeillingRound;
    public String reqDesc;
    /**
     * The wall, floor and roof lists hold ReportMaterialModel entries, while otherNeedArray and
     * specialNeedsArray hold ReportNeedModel items.
     */
    public List<ReportMaterialModel> wallArray;
    public List<ReportMaterialModel> floorArray;
    public List<ReportNeedModel> otherNeedArray;
    public List<ReportMaterialModel> roofArray;
    public List<ReportNeedModel> specialNeedsArray;
}
