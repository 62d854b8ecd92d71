/*
 * Holds one room's part of a quote: its name, sequence number, area and perimeter figures kept as
 * strings, a total price, ceiling, wall and floor position lists, an other-items list and a sort
 * key; nothing here derives the total from the lists.
 */
package com.selvelin.cloud.bean;

import java.util.List;

/**
 * 报价数据
 */
public class BaoJiaRoomBean {

    private String name;     //房间名称
    private int roomSeqNo;   //房间编号
    /**
     * Like the other room measurements, stored as a String, so a caller must parse it before
     * calculating with it.
     */
    private String roomArea;
    private String roomFloorRound;    //bus 地面周长
    private String roomCeillingArea;   //bus 吊顶面积
    private String roomCeillingRound;   //bus 吊顶周长
    private String roomWallfaceArea;      //bus 墙面面积
    /**
     * Public and also behind accessors; it is not recomputed when the lists below change.
     */
    public double totalPrice;

    /**
     * Public lists, null until assigned; the three position lists hold BaoJiaPositionBean while
     * otherNeedArray holds BaoJiaItemBean, so the two kinds cannot be mixed.
     */
    public List<BaoJiaPositionBean> roofArray;  //吊顶
    public List<BaoJiaPositionBean> wallArray;  //墙面
    public List<BaoJiaPositionBean> floorArray; //地面

    public List<BaoJiaItemBean> otherNeedArray; //其他

    /**
     * A room never given a sort number keeps 1000, the same default AreaBean and DrawingBean use,
     * rather than the int default of 0.
     */
    private int sortNo = 1000; //排序

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRoomSeqNo() {
        return roomSeqNo;
    }

    public void setRoomSeqNo(int roomSeqNo) {
        this.roomSeqNo = roomSeqNo;
    }

    public String getRoomArea() {
        return roomArea;
    }

    public void setRoomArea(String roomArea) {
        this.roomArea = roomArea;
    }

    public String getRoomFloorRound() {
        return roomFloorRound;
    }

    public void setRoomFloorRound(String roomFloorRound) {
        this.roomFloorRound = roomFloorRound;
    }

    public String getRoomCeillingArea() {
        return roomCeillingArea;
    }

    public void setRoomCeillingArea(String roomCeillingArea) {
        this.roomCeillingArea = roomCeillingArea;
    }

    public String getRoomCeillingRound() {
        return roomCeillingRound;
    }

    public void setRoomCeillingRound(String roomCeillingRound) {
        this.roomCeillingRound = roomCeillingRound;
    }

    public String getRoomWallfaceArea() {
        return roomWallfaceArea;
    }

    public void setRoomWallfaceArea(String roomWallfaceArea) {
        this.roomWallfaceArea = roomWallfaceArea;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<BaoJiaPositionBean> getRoofArray() {
        return roofArray;
    }

    public void setRoofArray(List<BaoJiaPositionBean> roofArray) {
        this.roofArray = roofArray;
    }

    public List<BaoJiaPositionBean> getWallArray() {
        return wallArray;
    }

    public void setWallArray(List<BaoJiaPositionBean> wallArray) {
        this.wallArray = wallArray;
    }

    public List<BaoJiaPositionBean> getFloorArray() {
        return floorArray;
    }

    public void setFloorArray(List<BaoJiaPositionBean> floorArray) {
        this.floorArray = floorArray;
    }

    public List<BaoJiaItemBean> getOtherNeedArray() {
        return otherNeedArray;
    }

    public void setOtherNeedArray(List<BaoJiaItemBean> otherNeedArray) {
        this.otherNeedArray = otherNeedArray;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    @Override
    public String toString() {
        // Prints every field, quoting the string fields in single quotes and printing null ones as
        // null; the lists print via their elements' toString, and BaoJiaItemBean does not override
        // it, so its entries show only class name and hash.
        return "{" +
                "name='" + name + '\'' +
                ", roomSeqNo=" + roomSeqNo +
                ", roomArea='" + roomArea + '\'' +
                ", roomFloorRound='" + roomFloorRound + '\'' +
                ", roomCeillingArea='" + roomCeillingArea + '\'' +
                ", roomCeillingRound='" + roomCeillingRound + '\'' +
                ", roomWallfaceArea='" + roomWallfaceArea + '\'' +
                ", totalPrice=" + totalPrice +
                ", roofArray=" + roofArray +
                ", wallArray=" + wallArray +
                ", floorArray=" + floorArray +
                ", otherNeedArray=" + otherNeedArray +
                ", sortNo=" + sortNo +
                '}';
    }
}
