/*
 * ButterKnife binding that finds the list and the empty-placeholder image in the inflated layout,
 * assigns them to the fragment's fields and clears them again on unbind.
 */
package com.selvelin.cloud.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AwaitMeasureFragment_ViewBinding implements Unbinder {
    private AwaitMeasureFragment target;

    public AwaitMeasureFragment_ViewBinding(AwaitMeasureFragment target, View source) {
        this.target = target;

        // Both views are required: a missing id or a view of another type throws, with the field
        // name in the message.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
        target.list_null = Utils.findRequiredViewAsType(source, R.id.list_null, "field 'list_null'", ImageView.class);
    }

    @Override
    public void unbind() {
        AwaitMeasureFragment target = this.target;
        // Clearing target first means a second unbind call throws instead of quietly doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
        target.list_null = null;
    }
}
