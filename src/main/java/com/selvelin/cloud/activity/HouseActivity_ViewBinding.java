/*
 * Fills HouseActivity's three view fields by looking up their ids under a root view, and clears
 * them again in unbind. The one-argument constructor uses the activity window's decor view as that
 * root.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.selvelin.cloud.widget.MyViewPager;

public class HouseActivity_ViewBinding implements Unbinder {
  private HouseActivity target;

  public HouseActivity_ViewBinding(HouseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HouseActivity_ViewBinding(HouseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name is used in that error.
    target.tv_house = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tv_house'", TextView.class);
    target.tv_bit_space = Utils.findRequiredViewAsType(source, R.id.tv_bit_space, "field 'tv_bit_space'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MyViewPager.class);
  }

  @Override
  public void unbind() {
    HouseActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws IllegalStateException because
    // target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_house = null;
    target.tv_bit_space = null;
    target.viewpager = null;
  }
}
