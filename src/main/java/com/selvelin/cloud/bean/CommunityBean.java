package com.selvelin.cloud.bean;

import java.io.Serializable;

/**
 * 小区 of the user's community marketing list. houseNum counts the house types attached to it,
 * villageCodeUrl is the community's QR code image, and sample marks the example community a new
 * user is given.
 */
public class CommunityBean implements Serializable {

    private String id;
    private String village;
    private String villageCodeUrl;
    private int houseNum;
    private boolean sample;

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

    public String getVillageCodeUrl() {
        return villageCodeUrl;
    }

    public void setVillageCodeUrl(String villageCodeUrl) {
        this.villageCodeUrl = villageCodeUrl;
    }

    public int getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(int houseNum) {
        this.houseNum = houseNum;
    }

    public boolean isSample() {
        return sample;
    }

    public void setSample(boolean sample) {
        this.sample = sample;
    }
}
