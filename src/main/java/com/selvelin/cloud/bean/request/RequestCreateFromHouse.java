/*
 * Gathers a token, a house id, village, building number and three room counts into one
 * Serializable bean for creating a house over the network. Setters store values unchecked, and the
 * counts default to 0.
 */
package com.selvelin.cloud.bean.request;

import java.io.Serializable;

/**
 * 联网创建房屋需要的数据
 */

public class RequestCreateFromHouse implements Serializable {
    private String token;
    private String eHouseId;
    private String village;
    private String buildingNo;
    private int beddingRooms;
    private int livingRooms;
    private int washingRooms;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The accessor names keep the lowercase e after get and set. Bean introspection maps this pair
     * to a property named eHouseId, matching the field.
     */
    public String geteHouseId() {
        return eHouseId;
    }

    public void seteHouseId(String eHouseId) {
        this.eHouseId = eHouseId;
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

    /**
     * No lower bound is enforced, so a negative count is stored as given.
     */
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
}
