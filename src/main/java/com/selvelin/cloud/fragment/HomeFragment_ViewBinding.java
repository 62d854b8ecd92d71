/*
 * Connects a HomeFragment to the views of an inflated layout and later undoes that. The
 * constructor looks up each id in source. Required views are cast, stored in the fragment's fields
 * and given a debouncing click listener that forwards to target.onClick. Optional counters and
 * labels are stored without a listener and may end up null. unbind may follow at most once: it
 * nulls every field the constructor set on the fragment, then detaches each listener through the
 * view references this class kept for that purpose.
 */
package com.selvelin.cloud.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.selvelin.cloud.widget.MyCircleImageView;

public final class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private HomeFragment target;

  /**
   * This field and the 14 like it below each hold one view that received a click listener, so
   * unbind can still remove the listener after the fragment's own fields have been cleared.
   */
  private View view7f09023d;

  private View view7f09055e;

  private View view7f0905b6;

  private View view7f09052b;

  private View view7f090571;

  private View view7f0905c1;

  private View view7f090572;

  private View view7f09055d;

  private View view7f090535;

  private View view7f09051d;

  private View view7f0902c5;

  private View view7f0902ef;

  private View view7f090556;

  private View view7f0905c6;

  private View view7f0905a3;

  /**
   * Each findRequiredView or castView call throws IllegalStateException if the id is absent from
   * source or the view has another type, with the description string in the message, so binding
   * stops part way and no later fields are set.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The description says method 'onClick' because the view is required for its click handler;
    // castView then checks it is a MyCircleImageView before it goes into head_imag_view.
    view = Utils.findRequiredView(source, R.id.img_head, "method 'onClick'");
    target.head_imag_view = Utils.castView(view, R.id.img_head, "field 'head_imag_view'", MyCircleImageView.class);
    view7f09023d = view;
    // DebouncingOnClickListener keeps a flag shared by every such listener and re-enables it with
    // a post to the main thread, so a second tap on this or any other bound view before that post
    // runs is dropped. The anonymous class captures the constructor parameter target, not the
    // field, so it keeps calling the fragment until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fifteen listeners call the same onClick, so the passed view is the only thing that
        // tells it which one was clicked.
        target.onClick(p0);
      }
    });
    // findOptionalViewAsType returns null when the layout has no such id, so txt_name and the four
    // fields after it may be null and get no listener. A view that is present but of the wrong
    // type still throws.
    target.txt_name = Utils.findOptionalViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_job = Utils.findOptionalViewAsType(source, R.id.txt_job, "field 'txt_job'", TextView.class);
    target.txt_company = Utils.findOptionalViewAsType(source, R.id.txt_company, "field 'txt_company'", TextView.class);
    target.txt_visitor_count = Utils.findOptionalViewAsType(source, R.id.txt_visitor_count, "field 'txt_visitor_count'", TextView.class);
    target.txt_make_appointment_count = Utils.findOptionalViewAsType(source, R.id.txt_make_appointment_count, "field 'txt_make_appointment_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_min_official_website, "method 'onClick'");
    target.txt_min_official_website = Utils.castView(view, R.id.txt_min_official_website, "field 'txt_min_official_website'", TextView.class);
    view7f09055e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_video, "method 'onClick'");
    target.txt_video = Utils.castView(view, R.id.txt_video, "field 'txt_video'", TextView.class);
    view7f0905b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_essay, "method 'onClick'");
    target.txt_essay = Utils.castView(view, R.id.txt_essay, "field 'txt_essay'", TextView.class);
    view7f09052b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_personal_business_card, "method 'onClick'");
    target.txt_personal_business_card = Utils.castView(view, R.id.txt_personal_business_card, "field 'txt_personal_business_card'", TextView.class);
    view7f090571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_visitors, "method 'onClick'");
    // txt_visitors is bound as a RelativeLayout, not a TextView, like several later views;
    // castView throws if the view with this id is any other type.
    target.txt_visitors = Utils.castView(view, R.id.txt_visitors, "field 'txt_visitors'", RelativeLayout.class);
    view7f0905c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Two more optional counters; a missing one leaves its field null rather than failing the
    // bind.
    target.message_txt_visitors_num = Utils.findOptionalViewAsType(source, R.id.message_txt_visitors_num, "field 'message_txt_visitors_num'", TextView.class);
    target.message_wechat_num = Utils.findOptionalViewAsType(source, R.id.message_wechat_num, "field 'message_wechat_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_personal_setting, "method 'onClick'");
    target.txt_personal_setting = Utils.castView(view, R.id.txt_personal_setting, "field 'txt_personal_setting'", TextView.class);
    view7f090572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_message_reminding_setting, "method 'onClick'");
    target.txt_message_reminding_setting = Utils.castView(view, R.id.txt_message_reminding_setting, "field 'txt_message_reminding_setting'", RelativeLayout.class);
    view7f09055d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_get_customer_template, "method 'onClick'");
    target.txt_get_customer_template = Utils.castView(view, R.id.txt_get_customer_template, "field 'txt_get_customer_template'", TextView.class);
    view7f090535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_company_setting, "method 'onClick'");
    target.txt_company_setting = Utils.castView(view, R.id.txt_company_setting, "field 'txt_company_setting'", TextView.class);
    view7f09051d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_poster_generalize, "method 'onClick'");
    target.layout_poster_generalize = Utils.castView(view, R.id.layout_poster_generalize, "field 'layout_poster_generalize'", RelativeLayout.class);
    view7f0902c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_village_business_card, "method 'onClick'");
    target.layout_village_business_card = Utils.castView(view, R.id.layout_village_business_card, "field 'layout_village_business_card'", RelativeLayout.class);
    view7f0902ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Optional like the counters above, so either field may be null after binding.
    target.message_make_appointment_num = Utils.findOptionalViewAsType(source, R.id.message_make_appointment_num, "field 'message_make_appointment_num'", TextView.class);
    target.message_reminding_setting_num = Utils.findOptionalViewAsType(source, R.id.message_reminding_setting_num, "field 'message_reminding_setting_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_make_appointment, "method 'onClick'");
    target.txt_make_appointment = Utils.castView(view, R.id.txt_make_appointment, "field 'txt_make_appointment'", RelativeLayout.class);
    view7f090556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_wechat, "method 'onClick'");
    target.txt_wechat = Utils.castView(view, R.id.txt_wechat, "field 'txt_wechat'", RelativeLayout.class);
    view7f0905c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_statistics, "method 'onClick'");
    target.txt_statistics = Utils.castView(view, R.id.txt_statistics, "field 'txt_statistics'", TextView.class);
    view7f0905a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the field to a local before clearing it lets the rest of the method still reach the
    // fragment, while any later unbind call hits the null check and throws.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the views, and later use of them
    // throws NullPointerException instead of touching stale views.
    target.head_imag_view = null;
    target.txt_name = null;
    target.txt_job = null;
    target.txt_company = null;
    target.txt_visitor_count = null;
    target.txt_make_appointment_count = null;
    target.txt_min_official_website = null;
    target.txt_video = null;
    target.txt_essay = null;
    target.txt_personal_business_card = null;
    target.txt_visitors = null;
    target.message_txt_visitors_num = null;
    target.message_wechat_num = null;
    target.txt_personal_setting = null;
    target.txt_message_reminding_setting = null;
    target.txt_get_customer_template = null;
    target.txt_company_setting = null;
    target.layout_poster_generalize = null;
    target.layout_village_business_card = null;
    target.message_make_appointment_num = null;
    target.message_reminding_setting_num = null;
    target.txt_make_appointment = null;
    target.txt_wechat = null;
    target.txt_statistics = null;

    // Listeners are removed through this class's own references because the fragment's fields were
    // nulled above; each was set by a required lookup, so none is null here.
    view7f09023d.setOnClickListener(null);
    view7f09023d = null;
    view7f09055e.setOnClickListener(null);
    view7f09055e = null;
    view7f0905b6.setOnClickListener(null);
    view7f0905b6 = null;
    view7f09052b.setOnClickListener(null);
    view7f09052b = null;
    view7f090571.setOnClickListener(null);
    view7f090571 = null;
    view7f0905c1.setOnClickListener(null);
    view7f0905c1 = null;
    view7f090572.setOnClickListener(null);
    view7f090572 = null;
    view7f09055d.setOnClickListener(null);
    view7f09055d = null;
    view7f090535.setOnClickListener(null);
    view7f090535 = null;
    view7f09051d.setOnClickListener(null);
    view7f09051d = null;
    view7f0902c5.setOnClickListener(null);
    view7f0902c5 = null;
    view7f0902ef.setOnClickListener(null);
    view7f0902ef = null;
    view7f090556.setOnClickListener(null);
    view7f090556 = null;
    view7f0905c6.setOnClickListener(null);
    view7f0905c6 = null;
    view7f0905a3.setOnClickListener(null);
    view7f0905a3 = null;
  }
}
