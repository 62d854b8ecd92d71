/*
 * Serializable record describing one house type: identifiers, image and document URLs, location
 * strings, status flags, area figures, room counts, an operation type, timestamps and a list of
 * room outlines held in the nested LjhRoomInfoBean. Every method is a plain getter or setter;
 * nothing validates or derives values.
 */
package com.selvelin.cloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * For Java serialization to succeed, the runtime List assigned to ljh_roomInfo and its inner point
 * lists must themselves be serializable, since the declared List type does not guarantee it.
 */
public class HouseTypeBean implements Serializable {

    private String id; // house_id
    private String surveyUrl; // 户型图
    private String sizeImgUrl; //量房单  
    private String thumbUrl; // 缩略图 
    private String thumbUrl2; // 缩略图与裁剪 
    private String doorModel; // 入户门户型
    private String village;
    private String comeFrom;
    private String city;

    /**
     * These three flags, like manual, doManual and converHFile, start false until set.
     */
    private boolean fileUpload; // 是否提交审核资料
    private boolean houseDraws; // 是否具有图纸
    private boolean roomNamed; // 是否房间美化命名

    /**
     * Area figures are ints, so a value such as 88.5 has to be rounded or cast by the caller and
     * loses its fraction.
     */
    private int measuredArea;
    private int expandArea;
    private int actualArea;
    private int waterAndEle;

    private boolean converHFile;

    /**
     * Only beddingRooms and livingRooms are kept here; unlike HouseBaseInfoBean there is no
     * washingRooms field.
     */
    private int beddingRooms;
    private int livingRooms;
    private String buildingNo;

    /**
     * Held as a String although its comment lists numeric codes, so comparisons must be against
     * strings such as "1", not ints.
     */
    private String opType; //-1, 0: 没有操作, 任何手动编辑 1:有图纸 2: 没有图纸
    /**
     * doManual and manual are independent flags with separate accessors; setting one does not
     * change the other.
     */
    private boolean doManual;
    private boolean manual;
    /**
     * Both timestamps are kept as raw strings; no format is parsed or checked.
     */
    private String createdAt;
    private String updatedAt;

    /**
     * The accessors keep the underscore spelling, as in getLjh_hId, matching the field names.
     */
    private String ljh_hId;
    private String ljh_vId;
    private List<LjhRoomInfoBean> ljh_roomInfo;

    public String getLjh_hId() {
        return ljh_hId;
    }

    public void setLjh_hId(String ljh_hId) {
        this.ljh_hId = ljh_hId;
    }

    public String getLjh_vId() {
        return ljh_vId;
    }

    public void setLjh_vId(String ljh_vId) {
        this.ljh_vId = ljh_vId;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDoorModel() {
        return doorModel;
    }

    public void setDoorModel(String doorModel) {
        this.doorModel = doorModel;
    }

    public int getMeasuredArea() {
        return measuredArea;
    }

    public void setMeasuredArea(int measuredArea) {
        this.measuredArea = measuredArea;
    }

    public String getSizeImgUrl() {
        return sizeImgUrl;
    }

    public void setSizeImgUrl(String sizeImgUrl) {
        this.sizeImgUrl = sizeImgUrl;
    }

    public String getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }


    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public boolean isFileUpload() {
        return fileUpload;
    }

    public void setFileUpload(boolean fileUpload) {
        this.fileUpload = fileUpload;
    }

    public boolean isHouseDraws() {
        return houseDraws;
    }

    public void setHouseDraws(boolean houseDraws) {
        this.houseDraws = houseDraws;
    }

    public boolean isRoomNamed() {
        return roomNamed;
    }

    public void setRoomNamed(boolean roomNamed) {
        this.roomNamed = roomNamed;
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

    public int getExpandArea() {
        return expandArea;
    }

    public void setExpandArea(int expandArea) {
        this.expandArea = expandArea;
    }

    public int getActualArea() {
        return actualArea;
    }

    public void setActualArea(int actualArea) {
        this.actualArea = actualArea;
    }

    public int getWaterAndEle() {
        return waterAndEle;
    }

    public void setWaterAndEle(int waterAndEle) {
        this.waterAndEle = waterAndEle;
    }

    public boolean isManual() {
        return manual;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public boolean isDoManual() {
        return doManual;
    }

    public void setDoManual(boolean doManual) {
        this.doManual = doManual;
    }

    public boolean isConverHFile() {
        return converHFile;
    }

    public void setConverHFile(boolean converHFile) {
        this.converHFile = converHFile;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSurveyUrl() {
        return surveyUrl;
    }

    public void setSurveyUrl(String surveyUrl) {
        this.surveyUrl = surveyUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getThumbUrl2() {
        return thumbUrl2;
    }

    public void setThumbUrl2(String thumbUrl2) {
        this.thumbUrl2 = thumbUrl2;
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

    public String getBuildingNo() {
        return buildingNo;
    }

    public void setBuildingNo(String buildingNo) {
        this.buildingNo = buildingNo;
    }

    public List<LjhRoomInfoBean> getLjh_roomInfo() {
        return ljh_roomInfo;
    }

    public void setLjh_roomInfo(List<LjhRoomInfoBean> ljh_roomInfo) {
        this.ljh_roomInfo = ljh_roomInfo;
    }

    /**
     * Static, unlike the inner memo classes in the base-info beans, so it can be created without
     * an outer instance and serializes without one.
     */
    public static class LjhRoomInfoBean implements Serializable {
        private String room_name;
        /**
         * Kept as a String, unlike the int area figures of the outer bean.
         */
        private String meta_area;
        /**
         * Nested Integer lists with no shape enforced here; neither the count of inner lists nor
         * the length of each is checked, and it is null until set.
         */
        private List<List<Integer>> pts;

        public String getRoom_name() {
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        public String getMeta_area() {
            return meta_area;
        }

        public void setMeta_area(String meta_area) {
            this.meta_area = meta_area;
        }

        public List<List<Integer>> getPts() {
            return pts;
        }

        public void setPts(List<List<Integer>> pts) {
            this.pts = pts;
        }
    }
}
