/*
 * Binds HouseListFragment's list, empty-list image and creat_from_huxingku layout from the
 * inflated view. All three are required, so a missing id or a view of another type throws in the
 * constructor. unbind nulls them and throws if called again.
 */
package com.selvelin.cloud.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class HouseListFragment_ViewBinding implements Unbinder {
  private HouseListFragment target;

  public HouseListFragment_ViewBinding(HouseListFragment target, View source) {
    this.target = target;

    // Lookups run in order, so if one fails, the fields after it are left unset.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.list_null = Utils.findRequiredViewAsType(source, R.id.list_null, "field 'list_null'", ImageView.class);
    target.creat_from_huxingku = Utils.findRequiredViewAsType(source, R.id.creat_from_huxingku, "field 'creat_from_huxingku'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HouseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.list_null = null;
    target.creat_from_huxingku = null;
  }
}
