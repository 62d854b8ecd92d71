/*
 * Looks up the pager and the two indicator views by id under a root view, assigns them to the
 * activity, and sets them to null on unbind. The one-argument constructor uses the window's decor
 * view, so the layout must be set first.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.selvelin.cloud.widget.MyViewPager;

public class MaterialCalculateActivity_ViewBinding implements Unbinder {
  private MaterialCalculateActivity target;

  public MaterialCalculateActivity_ViewBinding(MaterialCalculateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaterialCalculateActivity_ViewBinding(MaterialCalculateActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the field name in the message, if the id is missing or the view is
    // of another type.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MyViewPager.class);
    target.indicator_one = Utils.findRequiredViewAsType(source, R.id.indicator_one, "field 'indicator_one'", TextView.class);
    target.indicator_two = Utils.findRequiredViewAsType(source, R.id.indicator_two, "field 'indicator_two'", TextView.class);
  }

  @Override
  public void unbind() {
    MaterialCalculateActivity target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.indicator_one = null;
    target.indicator_two = null;
  }
}
