/*
 * Carries the signed-in user's record. The outer class only wraps it under result; the nested
 * ResultBean is the part kept and passed around. UserInfoBean, ResultBean and LaunchWindowBean all
 * implement Serializable, so the record can go through Java serialization. Every member is plain
 * state with no checks or derived values: an unset string reads null, an unset int reads 0 and an
 * unset boolean reads false.
 */
package com.selvelin.cloud.bean;

import java.io.Serializable;

/**
 * 用户信息. The hh/user/update replies come as {result:{...}}; hh/user/get returns the result
 * object alone inside the common envelope, so most code handles {@link ResultBean} directly.
 */
public class UserInfoBean implements Serializable {

    /**
     * Null until set, for example when a reply carries no result object.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The signed-in user, kept by AccountManager (Java serialization through LocalizationUtil).
     * Fields the screens read or write directly are public; all have accessors. The server_*
     * fields are CityList ids and the *Name fields their labels.
     */
    public static class ResultBean implements Serializable {

        /**
         * Set on its own; nothing here ties it to userid, and each holds only what was last set.
         */
        public String id; //用户id
        public String name; //姓名
        public String phone; //手机号
        private String avatar; //头像
        /**
         * Kept beside avatar rather than replacing it. Setting one leaves the other unchanged, so
         * after an upload avatar keeps its old value until it is set as well.
         */
        public String avatarUrl; //上传头像后服务器返回的新头像地址
        /**
         * 0 when unset, which matches neither 1 nor 2.
         */
        public int sex; //性别 1男 2女
        public String birdhday; //生日
        /**
         * Whole years. 0 when unset, which reads the same as no experience.
         */
        private int experance; //从业年限
        public String industry; //行业
        public String career; //职业
        public String skillStyle; //擅长风格
        private String introduce; //个人介绍
        public String corporation; //公司
        public String corporationDesc; //公司介绍
        public String corporationLogo; //公司logo
        /**
         * Each id and its name are separate fields. Setting an id leaves its name as it was, so
         * set both together to keep them in step.
         */
        private String server_province; //服务省份id
        private String server_provinceName;
        private String server_city; //服务城市id
        private String server_cityName;
        private String server_county; //服务区县id
        private String server_countyName;
        private String smartUserId; //dsgRegister 的 loginName
        private String productStoreId; //门店id
        /**
         * Independent of id; see there.
         */
        private String userid;
        /**
         * Null until set; check it before reading the membership state.
         */
        private UserVipStateBean vip; //会员状态
        private LaunchWindowBean launchWindow; //启动弹窗，没有时为null

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getBirdhday() {
            return birdhday;
        }

        public void setBirdhday(String birdhday) {
            this.birdhday = birdhday;
        }

        public int getExperance() {
            return experance;
        }

        public void setExperance(int experance) {
            this.experance = experance;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getCareer() {
            return career;
        }

        public void setCareer(String career) {
            this.career = career;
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

        public String getCorporationLogo() {
            return corporationLogo;
        }

        public void setCorporationLogo(String corporationLogo) {
            this.corporationLogo = corporationLogo;
        }

        public String getServer_province() {
            return server_province;
        }

        public void setServer_province(String server_province) {
            this.server_province = server_province;
        }

        public String getServer_provinceName() {
            return server_provinceName;
        }

        public void setServer_provinceName(String server_provinceName) {
            this.server_provinceName = server_provinceName;
        }

        public String getServer_city() {
            return server_city;
        }

        public void setServer_city(String server_city) {
            this.server_city = server_city;
        }

        public String getServer_cityName() {
            return server_cityName;
        }

        public void setServer_cityName(String server_cityName) {
            this.server_cityName = server_cityName;
        }

        public String getServer_county() {
            return server_county;
        }

        public void setServer_county(String server_county) {
            this.server_county = server_county;
        }

        public String getServer_countyName() {
            return server_countyName;
        }

        public void setServer_countyName(String server_countyName) {
            this.server_countyName = server_countyName;
        }

        public String getSmartUserId() {
            return smartUserId;
        }

        public void setSmartUserId(String smartUserId) {
            this.smartUserId = smartUserId;
        }

        public String getProductStoreId() {
            return productStoreId;
        }

        public void setProductStoreId(String productStoreId) {
            this.productStoreId = productStoreId;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public UserVipStateBean getVip() {
            return vip;
        }

        public void setVip(UserVipStateBean vip) {
            this.vip = vip;
        }

        /**
         * A null return means there is no window to show, so test it before reading type or url.
         */
        public LaunchWindowBean getLaunchWindow() {
            return launchWindow;
        }

        public void setLaunchWindow(LaunchWindowBean launchWindow) {
            this.launchWindow = launchWindow;
        }

        /**
         * 启动弹窗. type "mini" shows the cached image imgUrl as a dialog, any other type opens url
         * full screen. canClose tells whether the user may close it; activeTime is handed to the
         * full-screen page (0 = not set).
         */
        public static class LaunchWindowBean implements Serializable {

            private String id;
            /**
             * Only the exact text "mini" picks the dialog with imgUrl; every other value goes to
             * the full-screen page at url.
             */
            private String type;
            private String url;
            private String imgUrl;
            /**
             * false until set, so a window whose data leaves it unset cannot be closed.
             */
            private boolean canClose;
            /**
             * Handed on as a number; 0 marks it as not set, so a real value of 0 cannot be told
             * apart.
             */
            private int activeTime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * The getter is spelled getimgUrl, with a lower-case i, while the setter is setImgUrl;
             * callers must use these exact names.
             */
            public String getimgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public boolean isCanClose() {
                return canClose;
            }

            public void setCanClose(boolean canClose) {
                this.canClose = canClose;
            }

            public int getActiveTime() {
                return activeTime;
            }

            public void setActiveTime(int activeTime) {
                this.activeTime = activeTime;
            }
        }
    }
}
