/*
 * Binds the four TextViews of a NeedMaterialCalculateAdapter.HolderChild: the constructor looks
 * each one up by id in the child row view, failing if a view is missing or of the wrong type, and
 * unbind() nulls all four fields so the holder drops its view references.
 */
package com.selvelin.cloud.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class NeedMaterialCalculateAdapter$HolderChild_ViewBinding implements Unbinder {
  private NeedMaterialCalculateAdapter.HolderChild target;

  public NeedMaterialCalculateAdapter$HolderChild_ViewBinding(
      NeedMaterialCalculateAdapter.HolderChild target, View source) {
    this.target = target;

    target.txt_room_name = Utils.findRequiredViewAsType(source, R.id.txt_room_name, "field 'txt_room_name'", TextView.class);
    target.txt_room_area = Utils.findRequiredViewAsType(source, R.id.txt_room_area, "field 'txt_room_area'", TextView.class);
    target.txt_room_size = Utils.findRequiredViewAsType(source, R.id.txt_room_size, "field 'txt_room_size'", TextView.class);
    target.txt_room_standard = Utils.findRequiredViewAsType(source, R.id.txt_room_standard, "field 'txt_room_standard'", TextView.class);
  }

  @Override
  public void unbind() {
    NeedMaterialCalculateAdapter.HolderChild target = this.target;
    // Guards against a second unbind(); target is cleared before the fields, so this binding
    // cannot be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_room_name = null;
    target.txt_room_area = null;
    target.txt_room_size = null;
    target.txt_room_standard = null;
  }
}
