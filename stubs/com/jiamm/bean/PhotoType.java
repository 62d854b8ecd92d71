// Stand-in for com.jiamm.bean.PhotoType of the jiamm measuring SDK (not served by any registry).
package com.jiamm.bean;

import android.text.TextUtils;

import com.jiamm.imagenote.JMMPhotoManager;

/**
 * What a picked or captured photo is for; it names the folder the photo is written to.
 */
public enum PhotoType {
    /** A user's avatar or a company logo (square crop). */
    PROFILE("profile"),
    /** A floor-plan picture. */
    HOUSE("house");

    private final String suffix;

    PhotoType(String suffix) {
        this.suffix = suffix;
    }

    /**
     * One path segment with a leading slash, e.g. "/mjzx_profile" for the external path "mjzx".
     * PhotoManager appends it to the external storage root as the folder and also uses it as the
     * file name prefix, so it must not contain any further slash. The base is the last segment of
     * JMMPhotoManager.externalPath.
     */
    public String getFileName() {
        String base = JMMPhotoManager.externalPath;
        if (base != null) {
            base = base.replaceAll("/+$", "");
            int slash = base.lastIndexOf('/');
            if (slash >= 0) {
                base = base.substring(slash + 1);
            }
        }
        if (TextUtils.isEmpty(base)) {
            base = "mjzx";
        }
        return "/" + base + "_" + suffix;
    }
}
