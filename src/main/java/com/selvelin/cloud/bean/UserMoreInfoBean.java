/*
 * Carries a user's token, advert settings, a video-pop flag, three message timestamps and a
 * registration id together as one Serializable bean. Every field is public, so code can read or
 * write them directly as well as through the accessors, which do no checking of their own. Only
 * registrationID starts with a value. The other strings start null, the numbers start at 0 and the
 * flag starts false.
 */
package com.selvelin.cloud.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes that id, and instances serialized before the change then
 * fail to deserialize.
 */
public class UserMoreInfoBean implements Serializable {
    public String token;
    public String advertId;
    public String advertClickUrl;
    public int advertExistTime;
    public boolean mjVideoPopFlag;
    public String sosHelpUr;
    public String launchWindowId;
    public double messageTxtVisitorsTimestamp;
    public double messageMakeAppointmenTimestamp;
    public double messageRemindingSettingTimestamp;
    public String registrationID = "";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAdvertId() {
        return advertId;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public String getAdvertClickUrl() {
        return advertClickUrl;
    }

    public void setAdvertClickUrl(String advertClickUrl) {
        this.advertClickUrl = advertClickUrl;
    }

    public int getAdvertExistTime() {
        return advertExistTime;
    }

    public void setAdvertExistTime(int advertExistTime) {
        this.advertExistTime = advertExistTime;
    }

    /**
     * The boolean accessor uses the is prefix, so bean introspection exposes it as a property
     * named mjVideoPopFlag.
     */
    public boolean isMjVideoPopFlag() {
        return mjVideoPopFlag;
    }

    public void setMjVideoPopFlag(boolean mjVideoPopFlag) {
        this.mjVideoPopFlag = mjVideoPopFlag;
    }

    public String getSosHelpUr() {
        return sosHelpUr;
    }

    public void setSosHelpUr(String sosHelpUr) {
        this.sosHelpUr = sosHelpUr;
    }

    public String getLaunchWindowId() {
        return launchWindowId;
    }

    public void setLaunchWindowId(String launchWindowId) {
        this.launchWindowId = launchWindowId;
    }

    /**
     * The timestamps are held as double. Whole values stay exact only up to 2^53. Double
     * formatting in toString prints large values in exponent form, so 1700000000 appears as 1.7E9.
     */
    public double getMessageTxtVisitorsTimestamp() {
        return messageTxtVisitorsTimestamp;
    }

    public void setMessageTxtVisitorsTimestamp(double messageTxtVisitorsTimestamp) {
        this.messageTxtVisitorsTimestamp = messageTxtVisitorsTimestamp;
    }

    public double getMessageMakeAppointmenTimestamp() {
        return messageMakeAppointmenTimestamp;
    }

    public void setMessageMakeAppointmenTimestamp(double messageMakeAppointmenTimestamp) {
        this.messageMakeAppointmenTimestamp = messageMakeAppointmenTimestamp;
    }

    public double getMessageRemindingSettingTimestamp() {
        return messageRemindingSettingTimestamp;
    }

    public void setMessageRemindingSettingTimestamp(double messageRemindingSettingTimestamp) {
        this.messageRemindingSettingTimestamp = messageRemindingSettingTimestamp;
    }

    /**
     * On a bean whose setter was never called, this returns the value given at declaration rather
     * than null. Passing null to setRegistrationID removes that guarantee.
     */
    public String getRegistrationID() {
        return registrationID;
    }

    public void setRegistrationID(String registrationID) {
        this.registrationID = registrationID;
    }

    @Override
    public String toString() {
        // Prints all 11 fields in declaration order, with strings quoted and numbers and the flag
        // bare. The token is included in full.
        return "{" +
                "token='" + token + '\'' +
                ", advertId='" + advertId + '\'' +
                ", advertClickUrl='" + advertClickUrl + '\'' +
                ", advertExistTime=" + advertExistTime +
                ", mjVideoPopFlag=" + mjVideoPopFlag +
                ", sosHelpUr='" + sosHelpUr + '\'' +
                ", launchWindowId='" + launchWindowId + '\'' +
                ", messageTxtVisitorsTimestamp=" + messageTxtVisitorsTimestamp +
                ", messageMakeAppointmenTimestamp=" + messageMakeAppointmenTimestamp +
                ", messageRemindingSettingTimestamp=" + messageRemindingSettingTimestamp +
                ", registrationID='" + registrationID + '\'' +
                '}';
    }
}
