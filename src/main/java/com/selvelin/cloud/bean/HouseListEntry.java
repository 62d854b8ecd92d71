package com.selvelin.cloud.bean;

import java.util.List;

/**
 * 小区户型列表 entry: the houses of one door model ("户型") of a community.
 */
public class HouseListEntry {

    public String doorModel;
    public List<houseBean> houses;

    public String getDoorModel() {
        return doorModel;
    }

    public void setDoorModel(String doorModel) {
        this.doorModel = doorModel;
    }

    public List<houseBean> getHouses() {
        return houses;
    }

    public void setHouses(List<houseBean> houses) {
        this.houses = houses;
    }

    /**
     * thumbUrl is a thumbnail base URL; callers append "width/height/colors" to it.
     */
    public static class houseBean {

        private String id;
        private String thumbUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }
    }
}
