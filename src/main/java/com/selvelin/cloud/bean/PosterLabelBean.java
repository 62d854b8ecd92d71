package com.selvelin.cloud.bean;

/**
 * 海报标签 (hh/poster/queryTag): id is sent as tagId to fetch the label's posters.
 */
public class PosterLabelBean {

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
}
