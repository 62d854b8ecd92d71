/*
 * Holds the data for one uploaded house as a mutable bean: two payload strings (hhDxf and hhXml),
 * area and count fields, identifying strings and the uploader's id. Callers fill it through
 * setters and read it back through getters. Nothing is validated or derived, so any mix of values
 * is stored exactly as given, including nulls and negative counts. toString renders all 13 fields
 * in declaration order for logging.
 */
package com.selvelin.cloud.bean;

/**
 * 上传房屋的信息
 */

public class UploadHouseBean {

    /**
     * 房屋数据
     */
    private String hhDxf;

    /**
     * 房屋面积
     */
    private String houseArea;

    /**
     * 房间数
     */
    private int roomNumber;

    /**
     * 房屋竣工时间
     */
    private String finishTime;

    /**
     * 楼号
     */
    private String buildingNo;

    /**
     * 客厅数
     */
    private int hallNumber;

    /**
     * 房屋图片
     */
    private String houseImgUrl;

    /**
     * 商家ID
     */
    private String businessId;

    /**
     * 所属小区
     */
    private String village;

    /**
     * 厕所数
     */
    private int toiletNumber;

    /**
     * hh软件制造出的xml文件
     */
    private String hhXml;

    /**
     * 房屋ID
     */
    private String houseId;

    /**
     * 上传房屋数据的用户id
     */
    private String createUid;

    /**
     * Returns the stored text unchanged. The class never parses it, so it comes back in whatever
     * format the caller set, and it is null until setHhDxf has run.
     */
    public String getHhDxf() {
        return hhDxf;
    }

    public void setHhDxf(String hhDxf) {
        this.hhDxf = hhDxf;
    }

    /**
     * The area is kept as text rather than a number, so no unit, format or range is enforced. A
     * value such as "85.5" or "85.5 m2" is accepted and returned verbatim.
     */
    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    /**
     * Room, hall and toilet counts are primitive ints. A count that was never set therefore reads
     * as 0, the same as an explicit zero.
     */
    public int getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(int roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getBuildingNo() {
        return buildingNo;
    }

    public void setBuildingNo(String buildingNo) {
        this.buildingNo = buildingNo;
    }

    public int getHallNumber() {
        return hallNumber;
    }

    public void setHallNumber(int hallNumber) {
        this.hallNumber = hallNumber;
    }

    public String getHouseImgUrl() {
        return houseImgUrl;
    }

    public void setHouseImgUrl(String houseImgUrl) {
        this.houseImgUrl = houseImgUrl;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public int getToiletNumber() {
        return toiletNumber;
    }

    public void setToiletNumber(int toiletNumber) {
        this.toiletNumber = toiletNumber;
    }

    /**
     * Like hhDxf, this payload is an opaque string that is only stored and returned. Its full
     * length is carried into toString.
     */
    public String getHhXml() {
        return hhXml;
    }

    public void setHhXml(String hhXml) {
        this.hhXml = hhXml;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not. For example, roomNumber 3
        // and houseId "h1" print as roomNumber=3 and houseId='h1'. A null string prints as 'null',
        // which cannot be told apart from the text "null". Both payload strings are copied in
        // full, so the output grows with their size.
        return "{" +
                "hhDxf=\'" + hhDxf + '\'' +
                ", houseArea=\'" + houseArea + '\'' +
                ", roomNumber=" + roomNumber +
                ", finishTime=\'" + finishTime + '\'' +
                ", buildingNo=\'" + buildingNo + '\'' +
                ", hallNumber=" + hallNumber +
                ", houseImgUrl=\'" + houseImgUrl + '\'' +
                ", businessId=\'" + businessId + '\'' +
                ", village=\'" + village + '\'' +
                ", toiletNumber=" + toiletNumber +
                ", hhXml=\'" + hhXml + '\'' +
                ", houseId=\'" + houseId + '\'' +
                ", createUid=\'" + createUid + '\'' +
                '}';
    }
}
