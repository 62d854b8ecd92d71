/*
 * Pairs an element id with its type, both as strings.
 */
package com.selvelin.cloud.bean;

public class RoomElementBean {
    public String elementId;
    public String type;
}
