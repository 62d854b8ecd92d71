/*
 * Looks up HistoryActivity's four annotated views by id and stores them in its fields, checking
 * the recycler and image view types. unbind nulls the same fields.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // Uses the window's decor view as the lookup root. The activity's content view must therefore
    // be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    // The required lookups throw if an id is missing or has the wrong type, so a layout change
    // fails right away instead of leaving a null field.
    target.cloud_recycler_view = Utils.findRequiredViewAsType(source, R.id.cloud_recycler_view, "field 'cloud_recycler_view'", XRecyclerView.class);
    target.cloud_no_list = Utils.findRequiredView(source, R.id.cloud_no_list, "field 'cloud_no_list'");
    target.cloud_have_list = Utils.findRequiredView(source, R.id.cloud_have_list, "field 'cloud_have_list'");
    target.cloud_list_null = Utils.findRequiredViewAsType(source, R.id.cloud_list_null, "field 'cloud_list_null'", ImageView.class);
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cloud_recycler_view = null;
    target.cloud_no_list = null;
    target.cloud_have_list = null;
    target.cloud_list_null = null;
  }
}
