package com.selvelin.cloud.bean;

/**
 * 系统消息 (hh/user/message/query). type "order" is an appointment (name, phone, time of the
 * appointment), type "visit" a visit (name of the WeChat visitor, time of the visit). openId is
 * the visitor's chat id and createdAt the message time.
 */
public class SystemMessageBean {

    private String type;
    private String text;
    private String createdAt;
    private String name;
    private String phone;
    private String time;
    private String openId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
