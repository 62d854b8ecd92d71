/*
 * Holds one measurement appointment order as flat fields: who booked it and how to reach them, the
 * house type and address, two time stamps and two status codes. The status codes are primitive
 * ints, so an order with neither set reads 0 in both, a value outside the codes listed for them.
 * Which time stamp applies depends on businessStatus, but the holder enforces none of these rules
 * and stores whatever it is given. Implementing Serializable lets a whole order be put in an
 * Intent extra.
 */
package com.selvelin.cloud.bean;

import java.io.Serializable;

/**
 * 量房预约订单 (rmi/hh/hhRmiList list item). businessStatus 2 = waiting to be measured (shows
 * reservationStartTime), 3 = measured (shows disposeTime); acceptStatus 1 = 待接单
 * (waiting to be accepted), 2 = 待量房 (accepted, waiting to be measured). Times are "yyyyMMddHHmmss" text.
 * relatedHouseImage is a thumbnail base URL to which callers append "width/height/colors".
 */
public class OrderInfoBean implements Serializable {

    /**
     * Key of the order; null until set.
     */
    private String businessId;
    /**
     * Name and mobile number of the person who booked the measurement.
     */
    private String reservationRealName;
    private String reservationMobile;
    private String houseTypeName;
    private String provinceName;
    /**
     * Free-text address; the province name is kept separately in provinceName.
     */
    private String reservationAddress;
    /**
     * Held as a 14-character yyyyMMddHHmmss string and never parsed here, so callers convert it
     * for display.
     */
    private String reservationStartTime;
    /**
     * Same text format as reservationStartTime; the time that applies once businessStatus is 3.
     */
    private String disposeTime;
    private String relatedHouseImage;
    /**
     * Only 2 and 3 have a meaning listed; 0 means the status was never set.
     */
    private int businessStatus;
    /**
     * Stored independently of businessStatus; no check here keeps the two consistent.
     */
    private int acceptStatus;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getReservationRealName() {
        return reservationRealName;
    }

    public void setReservationRealName(String reservationRealName) {
        this.reservationRealName = reservationRealName;
    }

    public String getReservationMobile() {
        return reservationMobile;
    }

    public void setReservationMobile(String reservationMobile) {
        this.reservationMobile = reservationMobile;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getReservationAddress() {
        return reservationAddress;
    }

    public void setReservationAddress(String reservationAddress) {
        this.reservationAddress = reservationAddress;
    }

    public String getReservationStartTime() {
        return reservationStartTime;
    }

    public void setReservationStartTime(String reservationStartTime) {
        this.reservationStartTime = reservationStartTime;
    }

    public String getDisposeTime() {
        return disposeTime;
    }

    public void setDisposeTime(String disposeTime) {
        this.disposeTime = disposeTime;
    }

    public String getRelatedHouseImage() {
        return relatedHouseImage;
    }

    public void setRelatedHouseImage(String relatedHouseImage) {
        this.relatedHouseImage = relatedHouseImage;
    }

    public int getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(int businessStatus) {
        this.businessStatus = businessStatus;
    }

    public int getAcceptStatus() {
        return acceptStatus;
    }

    public void setAcceptStatus(int acceptStatus) {
        this.acceptStatus = acceptStatus;
    }
}
