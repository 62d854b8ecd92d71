/*
 * Looks up VisitorActivity's header title, recycler view and no-data layout by id and stores them
 * in the activity's fields, and unbind sets them back to null. The one-argument constructor
 * searches the window's decor view, so the content view must already be set. Each lookup is
 * required and typed, so a missing id or a mismatched view class throws while binding.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class VisitorActivity_ViewBinding implements Unbinder {
    private VisitorActivity target;

    public VisitorActivity_ViewBinding(VisitorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VisitorActivity_ViewBinding(VisitorActivity target, View source) {
        this.target = target;

        target.mjsdk_head_title = Utils.findRequiredViewAsType(source, R.id.mjsdk_head_title, "field 'mjsdk_head_title'", TextView.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
        target.layout_no_data = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layout_no_data'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VisitorActivity target = this.target;
        // Clearing target first makes a second unbind throw rather than clear the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mjsdk_head_title = null;
        target.recycler_view = null;
        target.layout_no_data = null;
    }
}
