/*
 * Binds a SystemMessageListActivity's list view and no-data layout by id from a root view,
 * checking each view's type. unbind nulls both fields and marks the binding as spent.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SystemMessageListActivity_ViewBinding implements Unbinder {
  private SystemMessageListActivity target;

  public SystemMessageListActivity_ViewBinding(SystemMessageListActivity target) {
    // Searches from the window's decor view, so it only works once the activity's content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  public SystemMessageListActivity_ViewBinding(SystemMessageListActivity target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
    target.layout_no_data = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layout_no_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SystemMessageListActivity target = this.target;
    // A second unbind throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.layout_no_data = null;
  }
}
