/*
 * Stand-in for NewbieGuide's com.app.hubert.guide.NewbieGuide (huburt-Hu/NewbieGuide), which no
 * registry serves for this build. Entry point of a guide (a tour of overlay pages) over an
 * activity.
 */
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
