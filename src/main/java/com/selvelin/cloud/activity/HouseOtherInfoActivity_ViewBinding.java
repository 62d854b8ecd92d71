/*
 * Connects the activity's fields to views in its layout, routes clicks on five views to its single
 * onClick method, and undoes both on unbind. The constructor looks up each view by id and fails if
 * a required one is missing. It then assigns the view to the matching field and attaches a
 * debouncing click listener to each clickable view, keeping a reference so unbind can detach it.
 * unbind clears fields and listeners, and a binding can be unbound only once.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class HouseOtherInfoActivity_ViewBinding implements Unbinder {
  private HouseOtherInfoActivity target;

  private View communityView;

  private View moreLocationView;

  private View moreStructView;

  private View moreTimeView;

  private View navRightTextView;

  public HouseOtherInfoActivity_ViewBinding(HouseOtherInfoActivity target) {
    // The window's decor view is the root, so each id is searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public HouseOtherInfoActivity_ViewBinding(final HouseOtherInfoActivity target, View source) {
    this.target = target;

    View view;
    // The community field is both stored and clickable, so its view is also kept in communityView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.edt_house_community, "field 'edt_house_community' and method 'onClick'");
    target.edt_house_community = Utils.castView(view, R.id.edt_house_community, "field 'edt_house_community'", EditText.class);
    communityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that are only read get their field set and no listener.
    target.edt_house_building = Utils.findRequiredViewAsType(source, R.id.edt_house_building, "field 'edt_house_building'", EditText.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_addr = Utils.findRequiredViewAsType(source, R.id.edt_addr, "field 'edt_addr'", EditText.class);
    target.edt_info = Utils.findRequiredViewAsType(source, R.id.edt_info, "field 'edt_info'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edt_house_more_location, "field 'edt_house_more_location' and method 'onClick'");
    target.edt_house_more_location = Utils.castView(view, R.id.edt_house_more_location, "field 'edt_house_more_location'", ImageView.class);
    moreLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_house_more_struct, "field 'edt_house_more_struct' and method 'onClick'");
    target.edt_house_more_struct = Utils.castView(view, R.id.edt_house_more_struct, "field 'edt_house_more_struct'", ImageView.class);
    moreStructView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_house_more_time, "field 'edt_house_more_time' and method 'onClick'");
    target.edt_house_more_time = Utils.castView(view, R.id.edt_house_more_time, "field 'edt_house_more_time'", ImageView.class);
    moreTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edt_date = Utils.findRequiredViewAsType(source, R.id.edt_date, "field 'edt_date'", TextView.class);
    target.edt_house_struct = Utils.findRequiredViewAsType(source, R.id.edt_house_struct, "field 'edt_house_struct'", TextView.class);
    // The done text is only clicked, so it gets a listener but no field in the activity.
    view = Utils.findRequiredView(source, R.id.mjsdk_nav_right_txt, "method 'onClick'");
    navRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HouseOtherInfoActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field, so the activity holds no bound views after unbind.
    target.edt_house_community = null;
    target.edt_house_building = null;
    target.edt_name = null;
    target.edt_phone = null;
    target.edt_addr = null;
    target.edt_info = null;
    target.edt_house_more_location = null;
    target.edt_house_more_struct = null;
    target.edt_house_more_time = null;
    target.edt_date = null;
    target.edt_house_struct = null;

    // Listeners are detached from the kept views, so they no longer point back at the activity.
    communityView.setOnClickListener(null);
    communityView = null;
    moreLocationView.setOnClickListener(null);
    moreLocationView = null;
    moreStructView.setOnClickListener(null);
    moreStructView = null;
    moreTimeView.setOnClickListener(null);
    moreTimeView = null;
    navRightTextView.setOnClickListener(null);
    navRightTextView = null;
  }
}
