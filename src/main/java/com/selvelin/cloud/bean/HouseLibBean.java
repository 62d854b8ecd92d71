package com.selvelin.cloud.bean;

/**
 * 户型库 entry: url is the floor-plan image (also the underlay sent to the designer) and title
 * its caption.
 */
public class HouseLibBean {

    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
