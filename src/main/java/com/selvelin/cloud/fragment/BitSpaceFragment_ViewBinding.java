/*
 * Links the two views of BitSpaceFragment's layout to its fields and later clears them. The
 * constructor looks up each id in the inflated view; unbind nulls the fields and its own target,
 * so it may run only once.
 */
package com.selvelin.cloud.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BitSpaceFragment_ViewBinding implements Unbinder {
  private BitSpaceFragment target;

  public BitSpaceFragment_ViewBinding(BitSpaceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout and the field types must match.
    target.bit_rlv_house = Utils.findRequiredViewAsType(source, R.id.bit_rlv_house, "field 'bit_rlv_house'", XRecyclerView.class);
    target.bit_house_list_null = Utils.findRequiredViewAsType(source, R.id.bit_house_list_null, "field 'bit_house_list_null'", ImageView.class);
  }

  @Override
  public void unbind() {
    BitSpaceFragment target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bit_rlv_house = null;
    target.bit_house_list_null = null;
  }
}
