/*
 * Stand-in for NewbieGuide's com.app.hubert.guide.core.Builder (huburt-Hu/NewbieGuide), which no
 * registry serves for this build. Collects a guide: its label (which remembers whether it was
 * shown), whether to show it every time, and its pages.
 */
package com.app.hubert.guide.core;

import android.app.Activity;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {
    final Activity activity;
    String label;
    boolean alwaysShow = true;
    final List<GuidePage> pages = new ArrayList<>();

    public Builder(Activity activity) {
        this.activity = activity;
    }

    /** The name the guide is remembered under (needed for alwaysShow(false)). */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    /** false: the guide shows only the first time for its label. */
    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    /** Shows the first page (unless this guide was already shown and should not show again). */
    public Controller show() {
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }
}
