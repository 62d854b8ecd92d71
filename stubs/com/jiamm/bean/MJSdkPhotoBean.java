// Stand-in for com.jiamm.bean.MJSdkPhotoBean of the jiamm measuring SDK (not served by any
// registry). One photo as the SDK's photo query lists it (current format).
package com.jiamm.bean;

import com.jiamm.imagenote.JMMNoteBean;

import java.io.Serializable;
import java.util.List;

public class MJSdkPhotoBean implements Serializable {
    /** Local copy of the image kept by the SDK (spelling as in the SDK's JSON). */
    public String catchePath;
    /**
     * Address of the image; the stand-in SDK uploads nothing, so it is the file:// address of the
     * local copy. The app treats an empty url as a photo that went missing.
     */
    public String url;
    public String name;
    public List<JMMNoteBean> notes;
    /** Creation time, ms since 1970. */
    public long createTime;
    /**
     * The notes as JSON array text, filled by the app after parsing; "" for none. Not part of the
     * SDK's JSON.
     */
    public transient String sNotesStr;
}
