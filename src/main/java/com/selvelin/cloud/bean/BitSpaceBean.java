package com.selvelin.cloud.bean;

/**
 * 单空间 entry of BitSpaceFragment. url names the icon (IconSquare, IconRect, IconTll), type the
 * space shape sent on to the designer, imagePath the underlay path under the oss host. style is
 * absent except for the mirrored L shapes, whose style.transform is a CSS transform such as
 * "scaleX(-1)", "scaleY(-1)" or "scale(-1, -1)".
 */
public class BitSpaceBean {

    private String url;
    private String title;
    private String type;
    private String imagePath;
    private StyleBean style;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public StyleBean getStyle() {
        return style;
    }

    public void setStyle(StyleBean style) {
        this.style = style;
    }

    public static class StyleBean {

        private String transform;

        public String getTransform() {
            return transform;
        }

        public void setTransform(String transform) {
            this.transform = transform;
        }
    }
}
