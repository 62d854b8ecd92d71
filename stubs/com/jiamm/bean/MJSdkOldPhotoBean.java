// Stand-in for com.jiamm.bean.MJSdkOldPhotoBean of the jiamm measuring SDK (not served by any
// registry). The older photo format, in which the notes were stored as JSON text instead of an
// array; parsing a photo of that format as MJSdkPhotoBean fails with a JsonSyntaxException.
package com.jiamm.bean;

public class MJSdkOldPhotoBean {
    public String catchePath;
    public String url;
    public String name;
    /** JSON array text of the notes, or empty. */
    public String notes;
    public long createTime;

    public MJSdkPhotoBean toPhotoBean() {
        MJSdkPhotoBean photo = new MJSdkPhotoBean();
        photo.catchePath = catchePath;
        photo.url = url;
        photo.name = name;
        photo.createTime = createTime;
        photo.sNotesStr = notes == null ? "" : notes;
        return photo;
    }
}
