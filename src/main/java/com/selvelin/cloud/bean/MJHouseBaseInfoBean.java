/*
 * Serializable base house info with room counts and a client memo built with each instance,
 * lacking the id field and toString that HouseBaseInfoBean has.
 */
package com.selvelin.cloud.bean;

import java.io.Serializable;

/**
 * 小区号楼基础资料
 */
public class MJHouseBaseInfoBean implements Serializable {
    public String village;                //小区名称(即城市名称)
    public String buildingNo;             //楼号
    public int washingRooms;             //卫生间数量
    public int beddingRooms;             //卧室数量
    public int livingRooms;              //起居室数量
    /**
     * The memo is a non-static inner class, so serializing it also writes this enclosing bean.
     */
    public MJHouseClientInfo memoInfo = new MJHouseClientInfo();

    //用户手机桩资料(各字段信息为空时为默认保持空值态)
    public class MJHouseClientInfo implements Serializable {
        public String clientName;           ///< 业主姓名
        public String clientPhone;          ///< 业主电话
        public String clientAddress;        ///< 业主地址
        public String clientTime;           ///< 量房时间
        public String clientNote;           ///< 量房注意事项
    }

}
