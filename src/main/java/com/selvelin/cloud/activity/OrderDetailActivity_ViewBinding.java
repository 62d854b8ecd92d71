/*
 * Attaches fifteen view fields of OrderDetailActivity and routes clicks on five of them to its
 * onClick. Views are looked up under a root, the decor view by default. The clickable ones are
 * also kept in this object's own fields so unbind can remove their listeners after clearing the
 * activity's fields. A second unbind throws.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Kept only so unbind can detach listeners once the activity's own fields are already nulled.
   */
  private View tvCopyView;
  private View goToMeasureView;
  private View selectHouseView;
  private View submitHouseView;
  private View confirmOrderidView;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // The decor view is the search root, so setContentView must have run first;
    // OrderDetailActivity binds only after it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can capture it.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found untyped first so the listener can be attached, then
    // cast into the typed field.
    View view;
    target.mjsdk_head_title = Utils.findRequiredViewAsType(source, R.id.mjsdk_head_title, "field 'mjsdk_head_title'", TextView.class);
    target.ll_btn_view = Utils.findRequiredViewAsType(source, R.id.ll_btn_view, "field 'll_btn_view'", LinearLayout.class);
    target.tv_orderid = Utils.findRequiredViewAsType(source, R.id.tv_orderid, "field 'tv_orderid'", TextView.class);
    // The description names both the field and onClick, so a missing view's error says which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tv_copy' and method 'onClick'");
    target.tv_copy = Utils.castView(view, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    tvCopyView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to
    // target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.tv_house_name = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tv_house_name'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_area_detail = Utils.findRequiredViewAsType(source, R.id.tv_area_detail, "field 'tv_area_detail'", TextView.class);
    target.tv_measure_time = Utils.findRequiredViewAsType(source, R.id.tv_measure_time, "field 'tv_measure_time'", TextView.class);
    target.tv_order_state = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tv_order_state'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_to_measure, "field 'go_to_measure' and method 'onClick'");
    target.go_to_measure = Utils.castView(view, R.id.go_to_measure, "field 'go_to_measure'", TextView.class);
    goToMeasureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_house, "field 'select_house' and method 'onClick'");
    target.select_house = Utils.castView(view, R.id.select_house, "field 'select_house'", TextView.class);
    selectHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_house, "field 'submit_house' and method 'onClick'");
    target.submit_house = Utils.castView(view, R.id.submit_house, "field 'submit_house'", TextView.class);
    submitHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as tv_copy; each of the five clickable ids here also appears in the @OnClick
    // list of onClick.
    view = Utils.findRequiredView(source, R.id.confirm_orderid, "field 'confirm_orderid' and method 'onClick'");
    target.confirm_orderid = Utils.castView(view, R.id.confirm_orderid, "field 'confirm_orderid'", TextView.class);
    confirmOrderidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // target is nulled before cleanup, so a second call fails here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mjsdk_head_title = null;
    target.ll_btn_view = null;
    target.tv_orderid = null;
    target.tv_copy = null;
    target.tv_user_name = null;
    target.tv_user_phone = null;
    target.tv_house_name = null;
    target.tv_area = null;
    target.tv_area_detail = null;
    target.tv_measure_time = null;
    target.tv_order_state = null;
    target.go_to_measure = null;
    target.select_house = null;
    target.submit_house = null;
    target.confirm_orderid = null;

    // Listeners are detached through the views held here, so they stop calling into the activity
    // after unbind.
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    goToMeasureView.setOnClickListener(null);
    goToMeasureView = null;
    selectHouseView.setOnClickListener(null);
    selectHouseView = null;
    submitHouseView.setOnClickListener(null);
    submitHouseView = null;
    confirmOrderidView.setOnClickListener(null);
    confirmOrderidView = null;
  }
}
