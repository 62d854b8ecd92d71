/*
 * Holds a room's name and sequence number together with the list of materials it needs. Each
 * material is a NeedMaterialCalculateItem with an id, name, amount, unit and specification, in the
 * shape of the sample in the class comment.
 */
package com.selvelin.cloud.bean;

import java.util.List;

public class NeedMaterialCalculateBean {

    /**
     * materials : [{"materialId":"zm25","materialName":"地面砖1","amount":4.0,"unit":"㎡","specification":"10cm*10cm"},{"materialId":"zm41","materialName":"地面砖2","amount":2.0,"unit":"㎡","specification":"15cm*15cm"}]
     * roomName : 房间名称
     * roomSeqNo : 3
     */

    public String roomName;
    public int roomSeqNo;
    public List<NeedMaterialCalculateItem> materials;

    /**
     * Non-static inner class, so outside the bean it can only be built through an instance, as
     * bean.new NeedMaterialCalculateItem(). amount is a double, so 4.0 keeps its decimals.
     */
    public class NeedMaterialCalculateItem {
        /**
         * materialId : zm25
         * materialName : 地面砖1
         * amount : 4.0
         * unit : ㎡
         * specification : 10cm*10cm
         */

        public String materialId;
        public String materialName;
        public double amount;
        public String unit;
        public String specification;
    }
}
