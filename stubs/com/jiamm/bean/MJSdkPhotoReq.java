// Stand-in for com.jiamm.bean.MJSdkPhotoReq of the jiamm measuring SDK (not served by any
// registry). The photo requests sent through MJSdk.Execute: {"ns":"photo","cmd":"query_photos",
// "cond":{...}} and {"ns":"photo","cmd":"create_photo","cond":{...},"tempImageUrl":..,
// "photoInfo":{...}}.
package com.jiamm.bean;

import com.google.gson.Gson;
import com.jiamm.imagenote.JMMNoteBean;

import java.util.List;

public class MJSdkPhotoReq {

    public static final String NS = "photo";
    public static final String CMD_QUERY = "query_photos";
    public static final String CMD_CREATE = "create_photo";

    /**
     * Which photos: those filed under elementIdentifer, for one house when houseId is set.
     * Examples of keys: "user_<phone>" (free measuring), "thumb_image_<surveyFileId>" (colour plan).
     */
    public static class Cond {
        public String houseId;
        public String elementIdentifer;
    }

    public static class PhotoInfo {
        public String name;
        public List<JMMNoteBean> notes;
    }

    public static class MJSdkPhotoBaseReq {
        protected String ns = NS;
        protected String cmd;
        public Cond cond = new Cond();

        /** The request as JSON; null fields are left out. */
        public String getString() {
            return new Gson().toJson(this);
        }
    }

    public static class MJSdkPhotoQueryReq extends MJSdkPhotoBaseReq {
        public MJSdkPhotoQueryReq() {
            cmd = CMD_QUERY;
        }
    }

    public static class MJSdkPhotoCreateReq extends MJSdkPhotoBaseReq {
        /** Path of the image file to store; the SDK keeps its own copy. */
        public String tempImageUrl;
        public PhotoInfo photoInfo = new PhotoInfo();

        public MJSdkPhotoCreateReq() {
            cmd = CMD_CREATE;
        }
    }
}
