/*
 * Ties the three view fields of a FreedomMaterialCalculateFragment to views found by id in the
 * inflated layout. unbind sets them back to null, and that fragment calls it from onDestroy.
 */
package com.selvelin.cloud.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class FreedomMaterialCalculateFragment_ViewBinding implements Unbinder {
  private FreedomMaterialCalculateFragment target;

  public FreedomMaterialCalculateFragment_ViewBinding(FreedomMaterialCalculateFragment target,
      View source) {
    this.target = target;

    // Throws when the id is missing from source or its view is not an ExpandableListView, instead
    // of leaving the field null.
    target.expandable_list_view = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'expandable_list_view'", ExpandableListView.class);
    target.add_material = Utils.findRequiredViewAsType(source, R.id.add_material, "field 'add_material'", ImageView.class);
    target.img_add_material_hint = Utils.findRequiredViewAsType(source, R.id.img_add_material_hint, "field 'img_add_material_hint'", ImageView.class);
  }

  @Override
  public void unbind() {
    FreedomMaterialCalculateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandable_list_view = null;
    target.add_material = null;
    target.img_add_material_hint = null;
  }
}
