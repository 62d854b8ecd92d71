/*
 * Binds the divider, icon, title and clickable row of a MaterialCalculateAdapter.HolderGroup to
 * views found by id in the group row, and clears them on unbind.
 */
package com.selvelin.cloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class MaterialCalculateAdapter$HolderGroup_ViewBinding implements Unbinder {
  private MaterialCalculateAdapter.HolderGroup target;

  public MaterialCalculateAdapter$HolderGroup_ViewBinding(MaterialCalculateAdapter.HolderGroup target,
      View source) {
    this.target = target;

    // The divider only has to be a View. The other three lookups also check the type, expecting an
    // ImageView, a TextView and a RelativeLayout, and any missing id throws.
    target.view_divider = Utils.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.txt_group_tile = Utils.findRequiredViewAsType(source, R.id.txt_group_tile, "field 'txt_group_tile'", TextView.class);
    target.layout_group_item = Utils.findRequiredViewAsType(source, R.id.layout_group_item, "field 'layout_group_item'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MaterialCalculateAdapter.HolderGroup target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_divider = null;
    target.img_icon = null;
    target.txt_group_tile = null;
    target.layout_group_item = null;
  }
}
