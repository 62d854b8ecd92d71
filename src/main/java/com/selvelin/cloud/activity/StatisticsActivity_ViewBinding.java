/*
 * Wires a StatisticsActivity to its layout with ButterKnife helpers. The constructor finds each
 * required view by id under a root view, casts it to the field's type and assigns it to the
 * activity. It also attaches debounced click handlers to the nationwide and local layouts, and
 * both forward to the activity's onClick. unbind undoes this once: it nulls the activity's view
 * fields and detaches both click listeners. Between those calls the binding keeps only the target
 * and the two clickable views.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class StatisticsActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private StatisticsActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also stored in the
   * activity's layout_nationwide field.
   */
  private View layoutNationwideView;

  /**
   * Held only for unbind, because the local layout gets a click handler but no field in the
   * activity.
   */
  private View layoutLocalView;

  public StatisticsActivity_ViewBinding(StatisticsActivity target) {
    // Searches from the window's decor view, so every id must already be in the content view when
    // this runs, which means after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public StatisticsActivity_ViewBinding(StatisticsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string goes into that
    // error message. The view is looked up untyped first because it serves both the field and the
    // click handler.
    view = Utils.findRequiredView(source, R.id.layout_nationwide, "field 'layout_nationwide' and method 'onClick'");
    target.layout_nationwide = Utils.castView(view, R.id.layout_nationwide, "field 'layout_nationwide'", FrameLayout.class);
    layoutNationwideView = view;
    // The handler captures the constructor's target parameter, not the field, so it stays tied to
    // that activity until unbind removes the listener; the debouncing listener ignores repeat taps
    // until it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The selection indicator views are bound as plain View, so no cast is checked.
    target.view_nationwide_selected = Utils.findRequiredView(source, R.id.view_nationwide_selected, "field 'view_nationwide_selected'");
    target.view_local_selected = Utils.findRequiredView(source, R.id.view_local_selected, "field 'view_local_selected'");
    // findRequiredViewAsType does the lookup and the cast together; a view of another class makes
    // it throw instead of assigning.
    target.txt_platform_visitor_num = Utils.findRequiredViewAsType(source, R.id.txt_platform_visitor_num, "field 'txt_platform_visitor_num'", TextView.class);
    target.txt_platform_subscribe_num = Utils.findRequiredViewAsType(source, R.id.txt_platform_subscribe_num, "field 'txt_platform_subscribe_num'", TextView.class);
    target.txt_platform_consult_num = Utils.findRequiredViewAsType(source, R.id.txt_platform_consult_num, "field 'txt_platform_consult_num'", TextView.class);
    target.txt_platform_user_num = Utils.findRequiredViewAsType(source, R.id.txt_platform_user_num, "field 'txt_platform_user_num'", TextView.class);
    target.txt_today = Utils.findRequiredViewAsType(source, R.id.txt_today, "field 'txt_today'", TextView.class);
    target.txt_yesterday = Utils.findRequiredViewAsType(source, R.id.txt_yesterday, "field 'txt_yesterday'", TextView.class);
    target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
    target.txt_number_today = Utils.findRequiredViewAsType(source, R.id.txt_number_today, "field 'txt_number_today'", TextView.class);
    target.txt_number_yesterday = Utils.findRequiredViewAsType(source, R.id.txt_number_yesterday, "field 'txt_number_yesterday'", TextView.class);
    target.txt_number_total = Utils.findRequiredViewAsType(source, R.id.txt_number_total, "field 'txt_number_total'", TextView.class);
    target.txt_subscribe_today = Utils.findRequiredViewAsType(source, R.id.txt_subscribe_today, "field 'txt_subscribe_today'", TextView.class);
    target.txt_subscribe_yesterday = Utils.findRequiredViewAsType(source, R.id.txt_subscribe_yesterday, "field 'txt_subscribe_yesterday'", TextView.class);
    target.txt_subscribe_total = Utils.findRequiredViewAsType(source, R.id.txt_subscribe_total, "field 'txt_subscribe_total'", TextView.class);
    target.txt_telephone_today = Utils.findRequiredViewAsType(source, R.id.txt_telephone_today, "field 'txt_telephone_today'", TextView.class);
    target.txt_telephone_yesterday = Utils.findRequiredViewAsType(source, R.id.txt_telephone_yesterday, "field 'txt_telephone_yesterday'", TextView.class);
    target.txt_telephone_total = Utils.findRequiredViewAsType(source, R.id.txt_telephone_total, "field 'txt_telephone_total'", TextView.class);
    target.layout_page_statistics = Utils.findRequiredViewAsType(source, R.id.layout_page_statistics, "field 'layout_page_statistics'", LinearLayout.class);
    // Only a click handler is bound here; the clicked view is passed to onClick unchanged, so the
    // activity tells the two layouts apart by that view.
    view = Utils.findRequiredView(source, R.id.layout_local, "method 'onClick'");
    layoutLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    StatisticsActivity target = this.target;
    // A second unbind fails at once instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding drops its reference to the activity
    // even if a later step fails.
    this.target = null;

    target.layout_nationwide = null;
    target.view_nationwide_selected = null;
    target.view_local_selected = null;
    target.txt_platform_visitor_num = null;
    target.txt_platform_subscribe_num = null;
    target.txt_platform_consult_num = null;
    target.txt_platform_user_num = null;
    target.txt_today = null;
    target.txt_yesterday = null;
    target.txt_total = null;
    target.txt_number_today = null;
    target.txt_number_yesterday = null;
    target.txt_number_total = null;
    target.txt_subscribe_today = null;
    target.txt_subscribe_yesterday = null;
    target.txt_subscribe_total = null;
    target.txt_telephone_today = null;
    target.txt_telephone_yesterday = null;
    target.txt_telephone_total = null;
    target.layout_page_statistics = null;

    // Listeners are removed through the held views because the activity fields were just nulled;
    // without this the views would keep handlers that call back into the activity.
    layoutNationwideView.setOnClickListener(null);
    layoutNationwideView = null;
    layoutLocalView.setOnClickListener(null);
    layoutLocalView = null;
  }
}
