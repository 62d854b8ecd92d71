/*
 * Serializable poster template record holding an image source, placement and style settings for a
 * company name and a QR code, a tag id and name, two timestamps and an id. Every value, including
 * coordinates, sizes and colors, is held as a String behind a plain getter and setter, so any
 * number or color parsing is left to the caller. toString gathers all fifteen fields into one
 * brace-wrapped text.
 */
package com.selvelin.cloud.bean;

import java.io.Serializable;

public class PosterBean implements Serializable {
    private String imgSrc;
    /**
     * Position, size and color for drawing the company name. They are stored as text, so a
     * coordinate must be parsed before use, and a getter returns null if the value was never set.
     */
    private String companyNameX;
    private String companyNameY;
    private String companyNameSize;
    private String companyNameColor;
    /**
     * The QR code has the same four layout strings, plus qrCodeDesc.
     */
    private String qrCodeX;
    private String qrCodeY;
    private String qrCodeSize;
    private String qrCodeDesc;
    private String qrCodeColor;
    private String tagId;
    private String tagName;
    /**
     * Timestamps are kept as unparsed strings; this class does no date conversion.
     */
    private String createdAt;
    private String updatedAt;
    private String id;

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public String getCompanyNameX() {
        return companyNameX;
    }

    public void setCompanyNameX(String companyNameX) {
        this.companyNameX = companyNameX;
    }

    public String getCompanyNameY() {
        return companyNameY;
    }

    public void setCompanyNameY(String companyNameY) {
        this.companyNameY = companyNameY;
    }

    public String getCompanyNameSize() {
        return companyNameSize;
    }

    public void setCompanyNameSize(String companyNameSize) {
        this.companyNameSize = companyNameSize;
    }

    public String getCompanyNameColor() {
        return companyNameColor;
    }

    public void setCompanyNameColor(String companyNameColor) {
        this.companyNameColor = companyNameColor;
    }

    public String getQrCodeX() {
        return qrCodeX;
    }

    public void setQrCodeX(String qrCodeX) {
        this.qrCodeX = qrCodeX;
    }

    public String getQrCodeY() {
        return qrCodeY;
    }

    public void setQrCodeY(String qrCodeY) {
        this.qrCodeY = qrCodeY;
    }

    public String getQrCodeSize() {
        return qrCodeSize;
    }

    public void setQrCodeSize(String qrCodeSize) {
        this.qrCodeSize = qrCodeSize;
    }

    public String getQrCodeDesc() {
        return qrCodeDesc;
    }

    public void setQrCodeDesc(String qrCodeDesc) {
        this.qrCodeDesc = qrCodeDesc;
    }

    public String getQrCodeColor() {
        return qrCodeColor;
    }

    public void setQrCodeColor(String qrCodeColor) {
        this.qrCodeColor = qrCodeColor;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    /**
     * Lists every field in declaration order as name='value'. A null field appears as the quoted
     * word null, for example tagName='null', so this text cannot tell a missing value from the
     * literal string null.
     */
    @Override
    public String toString() {
        return "{" +
                "imgSrc='" + imgSrc + '\'' +
                ", companyNameX='" + companyNameX + '\'' +
                ", companyNameY='" + companyNameY + '\'' +
                ", companyNameSize='" + companyNameSize + '\'' +
                ", companyNameColor='" + companyNameColor + '\'' +
                ", qrCodeX='" + qrCodeX + '\'' +
                ", qrCodeY='" + qrCodeY + '\'' +
                ", qrCodeSize='" + qrCodeSize + '\'' +
                ", qrCodeDesc='" + qrCodeDesc + '\'' +
                ", qrCodeColor='" + qrCodeColor + '\'' +
                ", tagId='" + tagId + '\'' +
                ", tagName='" + tagName + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
