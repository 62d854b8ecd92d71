/*
 * Finds the activity's four views by id under a root view and writes them into its fields, then
 * clears them again on unbind. The one-argument constructor uses the window's decor view as the
 * root, so the content view must already be set.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.selvelin.cloud.widget.MyViewPager;

public class MakeAppointmentActivity_ViewBinding implements Unbinder {
  private MakeAppointmentActivity target;

  public MakeAppointmentActivity_ViewBinding(MakeAppointmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MakeAppointmentActivity_ViewBinding(MakeAppointmentActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view is of
    // another type.
    target.mjsdk_head_title = Utils.findRequiredViewAsType(source, R.id.mjsdk_head_title, "field 'mjsdk_head_title'", TextView.class);
    target.tv_await = Utils.findRequiredViewAsType(source, R.id.tv_await, "field 'tv_await'", TextView.class);
    target.tv_done = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tv_done'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MyViewPager.class);
  }

  @Override
  public void unbind() {
    MakeAppointmentActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target was cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mjsdk_head_title = null;
    target.tv_await = null;
    target.tv_done = null;
    target.viewpager = null;
  }
}
