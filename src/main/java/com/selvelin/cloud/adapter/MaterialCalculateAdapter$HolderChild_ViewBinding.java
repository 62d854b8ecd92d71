/*
 * Binds the four text views of a MaterialCalculateAdapter.HolderChild to views found by id in its
 * row, and clears them again on unbind.
 */
package com.selvelin.cloud.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class MaterialCalculateAdapter$HolderChild_ViewBinding implements Unbinder {
  private MaterialCalculateAdapter.HolderChild target;

  public MaterialCalculateAdapter$HolderChild_ViewBinding(MaterialCalculateAdapter.HolderChild target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view found is not a TextView, so
    // the child row layout must contain all four.
    target.txt_room_name = Utils.findRequiredViewAsType(source, R.id.txt_room_name, "field 'txt_room_name'", TextView.class);
    target.txt_room_area = Utils.findRequiredViewAsType(source, R.id.txt_room_area, "field 'txt_room_area'", TextView.class);
    target.txt_room_size = Utils.findRequiredViewAsType(source, R.id.txt_room_size, "field 'txt_room_size'", TextView.class);
    target.txt_room_standard = Utils.findRequiredViewAsType(source, R.id.txt_room_standard, "field 'txt_room_standard'", TextView.class);
  }

  @Override
  public void unbind() {
    MaterialCalculateAdapter.HolderChild target = this.target;
    // A second unbind throws here, because the first call cleared target before nulling the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_room_name = null;
    target.txt_room_area = null;
    target.txt_room_size = null;
    target.txt_room_standard = null;
  }
}
