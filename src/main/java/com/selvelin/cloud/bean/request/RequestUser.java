/*
 * Collects editable personal-profile fields into one mutable bean that is filled through setters
 * and printed with toString. Each server area is held twice: as a private server_province,
 * server_city or server_county field, and as a matching public Name field. The two are set
 * independently and nothing keeps them in step.
 */
package com.selvelin.cloud.bean.request;

/**
 * 修改个人信息
 */

public class RequestUser {
    private String name;
    private String avatar;
    private String career;
    private String phone;
    private String corporation;
    private String corporationDesc;
    private String industry;
    /**
     * These fields use snake_case names, and their accessors keep the underscores, for example
     * getServer_province. Introspection therefore exposes them as server_province, server_city and
     * server_county.
     */
    private String server_province;
    private String server_city;
    private String server_county;
    /**
     * Unlike the fields around them, these three are public. They can be read and written directly
     * as well as through the accessors near the end of the class.
     */
    public String server_provinceName;
    public String server_cityName;
    public String server_countyName;
    /**
     * sex and experance are ints, so an unset value reads as 0 and cannot be told apart from an
     * explicit 0. No range is checked.
     */
    private int sex;
    private int experance;
    /**
     * The birth date is stored as text in whatever format the caller supplies. The class never
     * parses it.
     */
    private String birdhday;
    private String skillStyle;
    private String introduce;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCorporation() {
        return corporation;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public String getCorporationDesc() {
        return corporationDesc;
    }

    public void setCorporationDesc(String corporationDesc) {
        this.corporationDesc = corporationDesc;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getServer_province() {
        return server_province;
    }

    public void setServer_province(String server_province) {
        this.server_province = server_province;
    }

    public String getServer_city() {
        return server_city;
    }

    public void setServer_city(String server_city) {
        this.server_city = server_city;
    }

    public String getServer_county() {
        return server_county;
    }

    public void setServer_county(String server_county) {
        this.server_county = server_county;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getExperance() {
        return experance;
    }

    public void setExperance(int experance) {
        this.experance = experance;
    }

    public String getBirdhday() {
        return birdhday;
    }

    public void setBirdhday(String birdhday) {
        this.birdhday = birdhday;
    }

    public String getSkillStyle() {
        return skillStyle;
    }

    public void setSkillStyle(String skillStyle) {
        this.skillStyle = skillStyle;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    /**
     * These accessors only mirror the public field. Setting a Name value does not touch the
     * matching code field, and the reverse is also true.
     */
    public String getServer_provinceName() {
        return server_provinceName;
    }

    public void setServer_provinceName(String server_provinceName) {
        this.server_provinceName = server_provinceName;
    }

    public String getServer_cityName() {
        return server_cityName;
    }

    public void setServer_cityName(String server_cityName) {
        this.server_cityName = server_cityName;
    }

    public String getServer_countyName() {
        return server_countyName;
    }

    public void setServer_countyName(String server_countyName) {
        this.server_countyName = server_countyName;
    }

    @Override
    public String toString() {
        // Prints all 18 fields in declaration order, with strings in single quotes and the two
        // ints bare. With sex 1 and name "A", the output contains name='A' and sex=1. A null
        // string appears as 'null', and the phone value is included exactly as stored.
        return "{" +
                "name=\'" + name + '\'' +
                ", avatar=\'" + avatar + '\'' +
                ", career=\'" + career + '\'' +
                ", phone=\'" + phone + '\'' +
                ", corporation=\'" + corporation + '\'' +
                ", corporationDesc=\'" + corporationDesc + '\'' +
                ", industry=\'" + industry + '\'' +
                ", server_province=\'" + server_province + '\'' +
                ", server_city=\'" + server_city + '\'' +
                ", server_county=\'" + server_county + '\'' +
                ", server_provinceName=\'" + server_provinceName + '\'' +
                ", server_cityName=\'" + server_cityName + '\'' +
                ", server_countyName=\'" + server_countyName + '\'' +
                ", sex=" + sex +
                ", experance=" + experance +
                ", birdhday=\'" + birdhday + '\'' +
                ", skillStyle=\'" + skillStyle + '\'' +
                ", introduce=\'" + introduce + '\'' +
                '}';
    }
}
