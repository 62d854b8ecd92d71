/*
 * Binds HouseFragment's grid and empty-list image from its inflated layout. Both are required, so
 * a missing id or wrong type throws IllegalStateException in the constructor.
 */
package com.selvelin.cloud.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class HouseFragment_ViewBinding implements Unbinder {
  private HouseFragment target;

  public HouseFragment_ViewBinding(HouseFragment target, View source) {
    this.target = target;

    target.rlv_house = Utils.findRequiredViewAsType(source, R.id.rlv_house, "field 'rlv_house'", XRecyclerView.class);
    target.house_list_null = Utils.findRequiredViewAsType(source, R.id.house_list_null, "field 'house_list_null'", ImageView.class);
  }

  @Override
  public void unbind() {
    HouseFragment target = this.target;
    // Because the target is cleared first, unbind works only once and a second call throws; this
    // is why HouseFragment nulls its unbinder after using it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_house = null;
    target.house_list_null = null;
  }
}
