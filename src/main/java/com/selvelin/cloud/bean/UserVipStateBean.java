/*
 * Records whether a user is a VIP, the membership start and end dates as plain strings, and five
 * feature flags, all stored as given. Every flag starts false, so a freshly built bean grants
 * nothing. The dates are never parsed or compared, so an end date before the start date is
 * accepted.
 */
package com.selvelin.cloud.bean;

import java.io.Serializable;

/**
 * 用户的vip会员状态
 */

public class UserVipStateBean implements Serializable{

    /**
     * 是否是vip会员
     */
    private boolean isVip = false;

    /**
     * vip会员起始时间
     */
    private String startDate;

    /**
     * vip会员终止时间
     */
    private String endDate;

    /**
     * 水电计算
     */
    private boolean hydropower = false;

    /**
     * 预算清单
     */
    private boolean budget = false;

    /**
     * 计算商的报价
     */
    private boolean calculageAmount = false;

    /**
     * 设计布局
     */
    private boolean designLayout = false;

    /**
     * 营销获客
     */
    private boolean marketingGuest = false;

    /**
     * The field is named isVip, but its accessors are isVip and setVip. Getter-based introspection
     * therefore sees a property called vip, while field-based serialization uses the name isVip.
     */
    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    /**
     * Both dates stay null until set, and the class applies no format to them.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean isHydropower() {
        return hydropower;
    }

    public void setHydropower(boolean hydropower) {
        this.hydropower = hydropower;
    }

    public boolean isBudget() {
        return budget;
    }

    public void setBudget(boolean budget) {
        this.budget = budget;
    }

    public boolean isCalculageAmount() {
        return calculageAmount;
    }

    public void setCalculageAmount(boolean calculageAmount) {
        this.calculageAmount = calculageAmount;
    }

    public boolean isDesignLayout() {
        return designLayout;
    }

    public void setDesignLayout(boolean designLayout) {
        this.designLayout = designLayout;
    }

    public boolean isMarketingGuest() {
        return marketingGuest;
    }

    public void setMarketingGuest(boolean marketingGuest) {
        this.marketingGuest = marketingGuest;
    }
}
