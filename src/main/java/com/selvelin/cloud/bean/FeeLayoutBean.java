package com.selvelin.cloud.bean;

/**
 * One entry of the SDK's house file list as BimFragment reads it: the file id and its layout type
 * ("capacity" marks the generated layout file).
 */
public class FeeLayoutBean {

    private String _id;
    private String layoutType;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }
}
