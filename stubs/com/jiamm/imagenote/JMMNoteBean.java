// Stand-in for com.jiamm.imagenote.JMMNoteBean of the jiamm measuring SDK (not served by any
// registry). One note pinned on a photo; the app only moves lists of them between the SDK's photo
// replies and its photo create requests through Gson.
package com.jiamm.imagenote;

import java.io.Serializable;

public class JMMNoteBean implements Serializable {
    /** Note text. */
    public String text;
    /** Pin position as a fraction of the photo's width and height (0..1). */
    public float x;
    public float y;
}
