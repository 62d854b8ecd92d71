/*
 * Holds the quote for one house: overall totals, a per-room breakdown, a list of other items,
 * door, window and yakou position info, an edit-sync state and a uid, with values stored and
 * returned but never computed here.
 */
package com.selvelin.cloud.bean;

import java.util.List;

/**
 * 房屋户型下的报价信息
 */
public class BaoJiaBean {

    private String houseId;
    /**
     * These totals and the two lists are public as well as having accessors, and nothing here sums
     * the rooms or items into them, so whoever edits the lists must update the totals too.
     */
    public double totalPrice;
    public double totalSize;
    public double otherTotalPrice;
    /**
     * Null until set; the setter keeps the caller's list reference, so later changes to that list
     * show up here.
     */
    public List<BaoJiaRoomBean> roomArray; // 按房间分类
    public List<BaoJiaItemBean> other; // 其他
    private BaoJiaPositionBean doorInfo;
    private BaoJiaPositionBean windowInfo;
    private BaoJiaPositionBean yakouInfo;
    /**
     * The setter accepts any int, so values outside -1, 0 and 1 are not rejected.
     */
    private int isEditSynch = -1; // 是否编辑同步数据 -1 未编辑 0 未同步 1 已同步
    private String uid;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(double totalSize) {
        this.totalSize = totalSize;
    }

    public double getOtherTotalPrice() {
        return otherTotalPrice;
    }

    public void setOtherTotalPrice(double otherTotalPrice) {
        this.otherTotalPrice = otherTotalPrice;
    }

    public List<BaoJiaRoomBean> getRoomArray() {
        return roomArray;
    }

    public void setRoomArray(List<BaoJiaRoomBean> roomArray) {
        this.roomArray = roomArray;
    }

    public List<BaoJiaItemBean> getOther() {
        return other;
    }

    public void setOther(List<BaoJiaItemBean> other) {
        this.other = other;
    }

    public BaoJiaPositionBean getDoorInfo() {
        return doorInfo;
    }

    public void setDoorInfo(BaoJiaPositionBean doorInfo) {
        this.doorInfo = doorInfo;
    }

    public BaoJiaPositionBean getWindowInfo() {
        return windowInfo;
    }

    public void setWindowInfo(BaoJiaPositionBean windowInfo) {
        this.windowInfo = windowInfo;
    }

    public BaoJiaPositionBean getYakouInfo() {
        return yakouInfo;
    }

    public void setYakouInfo(BaoJiaPositionBean yakouInfo) {
        this.yakouInfo = yakouInfo;
    }

    public int getIsEditSynch() {
        return isEditSynch;
    }

    public void setIsEditSynch(int isEditSynch) {
        this.isEditSynch = isEditSynch;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Nested lists print through their elements' own toString, so BaoJiaRoomBean entries
        // expand in full while BaoJiaItemBean, which does not override it, prints only as class
        // name and hash.
        return "{" +
                "houseId='" + houseId + '\'' +
                ", totalPrice=" + totalPrice +
                ", totalSize=" + totalSize +
                ", otherTotalPrice=" + otherTotalPrice +
                ", roomArray=" + roomArray +
                ", other=" + other +
                ", doorInfo=" + doorInfo +
                ", windowInfo=" + windowInfo +
                ", yakouInfo=" + yakouInfo +
                ", isEditSynch=" + isEditSynch +
                ", uid='" + uid + '\'' +
                '}';
    }
}
