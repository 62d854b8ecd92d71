/*
 * Holds one visitor row as plain strings, each null until set. There is no parsing of updatedAt
 * and no check that openId is present.
 */
package com.selvelin.cloud.bean;

/**
 * 访客 (hh/stat/myVisit): a WeChat visitor (openId is the chat id), where the visit came from,
 * which page was visited, and when.
 */
public class VisitorBean {

    /**
     * The visitor's chat id. It stays null when unset, so check it before using it to reach the
     * visitor.
     */
    private String openId;
    private String ownerName;
    private String ownerAvatar;
    private String statSourceDesc;
    private String statItemDesc;
    /**
     * The time kept as the received text. No date type or format is applied here, so it must be
     * parsed before any date comparison.
     */
    private String updatedAt;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public void setOwnerAvatar(String ownerAvatar) {
        this.ownerAvatar = ownerAvatar;
    }

    public String getStatSourceDesc() {
        return statSourceDesc;
    }

    public void setStatSourceDesc(String statSourceDesc) {
        this.statSourceDesc = statSourceDesc;
    }

    public String getStatItemDesc() {
        return statItemDesc;
    }

    public void setStatItemDesc(String statItemDesc) {
        this.statItemDesc = statItemDesc;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
