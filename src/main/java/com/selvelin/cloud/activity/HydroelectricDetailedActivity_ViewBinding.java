/*
 * Binds the three section layouts of HydroelectricDetailedActivity by id and clears them again in
 * unbind. The one-argument constructor searches the window's decor view. Each lookup is required,
 * so a missing id or a view that is not a LinearLayout throws at bind time. A second unbind finds
 * target null and throws IllegalStateException.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class HydroelectricDetailedActivity_ViewBinding implements Unbinder {
  private HydroelectricDetailedActivity target;

  public HydroelectricDetailedActivity_ViewBinding(HydroelectricDetailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HydroelectricDetailedActivity_ViewBinding(HydroelectricDetailedActivity target,
      View source) {
    this.target = target;

    target.layout_electricity = Utils.findRequiredViewAsType(source, R.id.layout_electricity, "field 'layout_electricity'", LinearLayout.class);
    target.layout_water = Utils.findRequiredViewAsType(source, R.id.layout_water, "field 'layout_water'", LinearLayout.class);
    target.layout_other = Utils.findRequiredViewAsType(source, R.id.layout_other, "field 'layout_other'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HydroelectricDetailedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_electricity = null;
    target.layout_water = null;
    target.layout_other = null;
  }
}
