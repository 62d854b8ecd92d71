/*
 * Looks up the header title, the header right text and the recycler view of HouseTypeListActivity
 * by id under the given root and assigns them to its fields. No click listeners are set here,
 * because the activity registers its own in initView.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class HouseTypeListActivity_ViewBinding implements Unbinder {
  private HouseTypeListActivity target;

  public HouseTypeListActivity_ViewBinding(HouseTypeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HouseTypeListActivity_ViewBinding(HouseTypeListActivity target, View source) {
    this.target = target;

    target.mjsdk_head_title = Utils.findRequiredViewAsType(source, R.id.mjsdk_head_title, "field 'mjsdk_head_title'", TextView.class);
    target.mjsdk_nav_right_txt = Utils.findRequiredViewAsType(source, R.id.mjsdk_nav_right_txt, "field 'mjsdk_nav_right_txt'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  /**
   * May run only once; a second call throws. Setting the fields to null lets the views be released
   * along with the binding.
   */
  @Override
  public void unbind() {
    HouseTypeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mjsdk_head_title = null;
    target.mjsdk_nav_right_txt = null;
    target.recycler_view = null;
  }
}
