// Stand-in for com.jiamm.bean.MJSdkPhoto4IOSBean of the jiamm measuring SDK (not served by any
// registry). Photos written by the iOS app: the cache path is spelled cachePath and the creation
// time is a number of seconds that may carry a fraction.
package com.jiamm.bean;

import com.google.gson.Gson;
import com.jiamm.imagenote.JMMNoteBean;

import java.util.List;

public class MJSdkPhoto4IOSBean {
    public String cachePath;
    public String url;
    public String name;
    public List<JMMNoteBean> notes;
    /** Seconds since 1970. */
    public double createTime;

    public MJSdkPhotoBean toPhotoBean() {
        MJSdkPhotoBean photo = new MJSdkPhotoBean();
        photo.catchePath = cachePath;
        photo.url = url;
        photo.name = name;
        photo.notes = notes;
        photo.createTime = (long) (createTime * 1000);
        photo.sNotesStr = notes == null || notes.isEmpty() ? "" : new Gson().toJson(notes);
        return photo;
    }
}
