/*
 * Binds AddHouseActivity's header title and its three action views from a root view, and routes
 * clicks on the three action views to the activity's onClick. Each clickable view is kept in a
 * field so unbind can detach its listener. unbind then nulls the activity's view fields, so the
 * activity must not touch them afterwards.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class AddHouseActivity_ViewBinding implements Unbinder {
  private AddHouseActivity target;

  private View view7f09006b;

  private View view7f09006a;

  private View view7f0904a5;

  public AddHouseActivity_ViewBinding(AddHouseActivity target) {
    // The window's decor view is used as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public AddHouseActivity_ViewBinding(final AddHouseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field description if the id is missing, and castView
    // fails if the view has the wrong type.
    target.mjsdk_head_title = Utils.findRequiredViewAsType(source, R.id.mjsdk_head_title, "field 'mjsdk_head_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_house_search, "field 'add_house_search' and method 'onClick'");
    target.add_house_search = Utils.castView(view, R.id.add_house_search, "field 'add_house_search'", LinearLayout.class);
    view7f09006b = view;
    // ButterKnife's DebouncingOnClickListener drops a click that follows another too quickly, so a
    // double tap cannot open two screens or two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_house_locale, "field 'add_house_locale' and method 'onClick'");
    target.add_house_locale = Utils.castView(view, R.id.add_house_locale, "field 'add_house_locale'", RelativeLayout.class);
    view7f09006a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_measure_house, "field 'to_measure_house' and method 'onClick'");
    target.to_measure_house = Utils.castView(view, R.id.to_measure_house, "field 'to_measure_house'", RelativeLayout.class);
    view7f0904a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddHouseActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mjsdk_head_title = null;
    target.add_house_search = null;
    target.add_house_locale = null;
    target.to_measure_house = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
    view7f09006a.setOnClickListener(null);
    view7f09006a = null;
    view7f0904a5.setOnClickListener(null);
    view7f0904a5 = null;
  }
}
