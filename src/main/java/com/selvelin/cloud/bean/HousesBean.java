package com.selvelin.cloud.bean;

import java.io.Serializable;

/**
 * One item of the house list reply (hh/house/sync: result.myHouses / result.sharedHouses), which
 * wraps the house in a "house" object.
 */
public class HousesBean implements Serializable {

    private HouseBean house;

    public HouseBean getHouse() {
        return house;
    }

    public void setHouse(HouseBean house) {
        this.house = house;
    }

    /**
     * 量房房屋. Filled by fastjson from the server list or from the SDK's house "info" (where the
     * id arrives as "_id"; fastjson's smart match maps it onto id), and passed between screens as
     * a Serializable extra.
     * thumbUrl is a thumbnail base URL to which callers append "width/height/colors".
     * payState is the layout fee state: 0 = not paid, 1 = paid, 2 = the last payment
     * failed (set locally). The three has*R flags tell whether the needs, quotation and material
     * quantity reports exist.
     */
    public static class HouseBean implements Serializable {

        private String id;
        private String village;
        private String buildingNo;
        private int beddingRooms;
        private int livingRooms;
        private int washingRooms;
        private String thumbUrl;
        private String createdAt;
        private String updatedAt;
        private FromBean from;
        private String exampleHouse;
        private int payState;
        private boolean hasDemandR;
        private boolean hasQuotationR;
        private boolean hasDemandQuantityR;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVillage() {
            return village;
        }

        public void setVillage(String village) {
            this.village = village;
        }

        public String getBuildingNo() {
            return buildingNo;
        }

        public void setBuildingNo(String buildingNo) {
            this.buildingNo = buildingNo;
        }

        public int getBeddingRooms() {
            return beddingRooms;
        }

        public void setBeddingRooms(int beddingRooms) {
            this.beddingRooms = beddingRooms;
        }

        public int getLivingRooms() {
            return livingRooms;
        }

        public void setLivingRooms(int livingRooms) {
            this.livingRooms = livingRooms;
        }

        public int getWashingRooms() {
            return washingRooms;
        }

        public void setWashingRooms(int washingRooms) {
            this.washingRooms = washingRooms;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public FromBean getFrom() {
            return from;
        }

        public void setFrom(FromBean from) {
            this.from = from;
        }

        public String getExampleHouse() {
            return exampleHouse;
        }

        public void setExampleHouse(String exampleHouse) {
            this.exampleHouse = exampleHouse;
        }

        public int getPayState() {
            return payState;
        }

        public void setPayState(int payState) {
            this.payState = payState;
        }

        public boolean isHasDemandR() {
            return hasDemandR;
        }

        public void setHasDemandR(boolean hasDemandR) {
            this.hasDemandR = hasDemandR;
        }

        public boolean isHasQuotationR() {
            return hasQuotationR;
        }

        public void setHasQuotationR(boolean hasQuotationR) {
            this.hasQuotationR = hasQuotationR;
        }

        public boolean isHasDemandQuantityR() {
            return hasDemandQuantityR;
        }

        public void setHasDemandQuantityR(boolean hasDemandQuantityR) {
            this.hasDemandQuantityR = hasDemandQuantityR;
        }

        /**
         * The user who shared the house; null for the user's own houses.
         */
        public static class FromBean implements Serializable {

            private String userName;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
