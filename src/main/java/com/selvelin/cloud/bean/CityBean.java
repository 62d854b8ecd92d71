package com.selvelin.cloud.bean;

import java.io.Serializable;

/**
 * 省/市/区 entry of the CityList picker: id is the key in CityList and name its label. Passed back
 * from SelectCityActivity in Intent extras.
 */
public class CityBean implements Serializable {

    private String id;
    private String name;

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

    @Override
    public String toString() {
        return id + ":" + name;
    }
}
