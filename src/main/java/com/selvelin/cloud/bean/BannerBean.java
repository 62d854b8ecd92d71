package com.selvelin.cloud.bean;

import java.io.Serializable;

/**
 * 首页banner。url is the page a click opens (an empty url makes the click do nothing); image is
 * the picture the banner page shows.
 */
public class BannerBean implements Serializable {

    private String url;
    private String image;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
