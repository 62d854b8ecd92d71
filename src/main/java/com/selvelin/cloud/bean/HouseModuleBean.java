package com.selvelin.cloud.bean;

import java.io.Serializable;

/**
 * One file of a house as the SDK lists it: _id is the file id and tag its kind, e.g.
 * "HOUSE_SURVEY" (measuring) or "HOUSE_DESIGN" (design). Sent to ShareActivity as an extra.
 */
public class HouseModuleBean implements Serializable {

    private String _id;
    private String tag;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
