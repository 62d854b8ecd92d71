/*
 * Looks up the list and the empty image in DoneMeasureFragment's layout and stores them in its
 * fields, while unbind clears both fields and the target. The fragment keeps this object as its
 * Unbinder and calls unbind in onDestroy; a second call throws.
 */
package com.selvelin.cloud.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class DoneMeasureFragment_ViewBinding implements Unbinder {
  private DoneMeasureFragment target;

  public DoneMeasureFragment_ViewBinding(DoneMeasureFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws here rather than leaving a null field.
    target.done_recycler_view = Utils.findRequiredViewAsType(source, R.id.done_recycler_view, "field 'done_recycler_view'", XRecyclerView.class);
    target.done_list_null = Utils.findRequiredViewAsType(source, R.id.done_list_null, "field 'done_list_null'", ImageView.class);
  }

  @Override
  public void unbind() {
    DoneMeasureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.done_recycler_view = null;
    target.done_list_null = null;
  }
}
