/*
 * Serializable basic house record of community, building number, three room counts, an id and a
 * nested client memo, with toString output for both the record and its memo.
 */
package com.selvelin.cloud.bean;

import java.io.Serializable;

public class HouseBaseInfoBean implements Serializable {

    public String village;
    public String buildingNo;
    public int washingRooms;
    public int beddingRooms;
    public int livingRooms;
    /**
     * Created eagerly, so it is not null unless reassigned; as a non-static inner class it holds a
     * reference to this bean, and Java serialization of the memo writes that enclosing bean too.
     */
    public MJHouseClientInfo memoInfo = new MJHouseClientInfo();

    public String _id;

    public class MJHouseClientInfo implements Serializable {
        public String clientName;
        public String clientPhone;
        public String clientAddress;
        /**
         * 量房时间
         */
        public String clientTime;
        /**
         * 量房注意事项
         */
        public String clientNote;

        @Override
        public String toString() {
            return "{" +
                    "clientName='" + clientName + '\'' +
                    ", clientPhone='" + clientPhone + '\'' +
                    ", clientAddress='" + clientAddress + '\'' +
                    ", clientTime='" + clientTime + '\'' +
                    ", clientNote='" + clientNote + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Prints _id and then the memo last, the memo expanded through its own toString; a null
        // memo prints as null.
        return "{" +
                "village='" + village + '\'' +
                ", buildingNo='" + buildingNo + '\'' +
                ", washingRooms=" + washingRooms +
                ", beddingRooms=" + beddingRooms +
                ", livingRooms=" + livingRooms +
                ", _id='" + _id + '\'' +
                ", memoInfo=" + memoInfo +
                '}';
    }
}
