/*
 * Binds MyCommunityFragment's recycler_view and list_null from its inflated layout, and nulls them
 * again in unbind. Both lookups are required, so a layout lacking either id, or holding a view of
 * the wrong type, throws while binding, and a second unbind throws because target is already
 * cleared.
 */
package com.selvelin.cloud.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyCommunityFragment_ViewBinding implements Unbinder {
  private MyCommunityFragment target;

  @UiThread
  public MyCommunityFragment_ViewBinding(MyCommunityFragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
    target.list_null = Utils.findRequiredViewAsType(source, R.id.list_null, "field 'list_null'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommunityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.list_null = null;
  }
}
