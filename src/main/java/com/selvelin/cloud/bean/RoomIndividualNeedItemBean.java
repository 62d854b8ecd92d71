/*
 * Individual need entry with string id, name and version, plus integer materialtype, spaceType and
 * positionType codes.
 */
package com.selvelin.cloud.bean;

public class RoomIndividualNeedItemBean {

    public String id;
    public String name;
    public String version;
    public int materialtype;
    public int spaceType;
    public int positionType;
}
