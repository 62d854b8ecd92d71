/*
 * Binds MeasureHouseListActivity's six annotated view fields by id and clears them again. The
 * one-argument constructor searches the window's decor view; the two-argument one searches the
 * given root instead. findRequiredViewAsType fails when an id is absent or the view has a
 * different type.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.selvelin.cloud.widget.MyViewPager;

/**
 * 代码生成
 */
public class MeasureHouseListActivity_ViewBinding implements Unbinder {
  private MeasureHouseListActivity target;

  public MeasureHouseListActivity_ViewBinding(MeasureHouseListActivity target) {
    // The decor view has to exist already, which holds once setContentView has run in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public MeasureHouseListActivity_ViewBinding(MeasureHouseListActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MyViewPager.class);
    target.indicator_one = Utils.findRequiredViewAsType(source, R.id.indicator_one, "field 'indicator_one'", TextView.class);
    target.indicator_two = Utils.findRequiredViewAsType(source, R.id.indicator_two, "field 'indicator_two'", TextView.class);
    target.img_house_list_del_hint = Utils.findRequiredViewAsType(source, R.id.img_house_list_del_hint, "field 'img_house_list_del_hint'", ImageView.class);
    target.more_selected_btn = Utils.findRequiredViewAsType(source, R.id.more_selected_btn, "field 'more_selected_btn'", Button.class);
    target.more_selected_panel = Utils.findRequiredViewAsType(source, R.id.more_selected_panel, "field 'more_selected_panel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MeasureHouseListActivity target = this.target;
    // target is nulled before the fields, so a second unbind hits this check and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields go back to null; the activity must not touch them after unbinding.
    target.viewpager = null;
    target.indicator_one = null;
    target.indicator_two = null;
    target.img_house_list_del_hint = null;
    target.more_selected_btn = null;
    target.more_selected_panel = null;
  }
}
