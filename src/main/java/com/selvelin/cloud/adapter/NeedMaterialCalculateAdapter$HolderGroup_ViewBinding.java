/*
 * Binds a NeedMaterialCalculateAdapter.HolderGroup to its group row view: the constructor assigns
 * the divider, icon, title and outer layout found by id, and unbind() releases them after marking
 * the binding as cleared, so a repeat call throws.
 */
package com.selvelin.cloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class NeedMaterialCalculateAdapter$HolderGroup_ViewBinding implements Unbinder {
  private NeedMaterialCalculateAdapter.HolderGroup target;

  public NeedMaterialCalculateAdapter$HolderGroup_ViewBinding(
      NeedMaterialCalculateAdapter.HolderGroup target, View source) {
    this.target = target;

    // view_divider is fetched with findRequiredView and no type check because the holder field is
    // a plain View.
    target.view_divider = Utils.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.txt_group_tile = Utils.findRequiredViewAsType(source, R.id.txt_group_tile, "field 'txt_group_tile'", TextView.class);
    target.layout_group_item = Utils.findRequiredViewAsType(source, R.id.layout_group_item, "field 'layout_group_item'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NeedMaterialCalculateAdapter.HolderGroup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_divider = null;
    target.img_icon = null;
    target.txt_group_tile = null;
    target.layout_group_item = null;
  }
}
