/*
 * Connects nine BaoJiaActivity fields to views under a source view and routes clicks on three of
 * them (txt_first_step, txt_other_baojia and btn_submit) to target.onClick through debouncing
 * listeners. The three clickable views are also held in this object's own fields. That way unbind
 * can null the activity's fields and still detach the listeners afterwards. Each binding supports
 * one unbind, and a second call throws IllegalStateException.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class BaoJiaActivity_ViewBinding implements Unbinder {
  private BaoJiaActivity target;

  /**
   * These are separate from the target's fields because unbind nulls those fields before it
   * removes the listeners.
   */
  private View txtFirstStepView;
  private View txtOtherBaojiaView;
  private View btnSubmitView;

  public BaoJiaActivity_ViewBinding(BaoJiaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can capture it.
   */
  public BaoJiaActivity_ViewBinding(final BaoJiaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent. The description string names the field and
    // handler for that failure message. castView then checks that the found view is a TextView.
    view = Utils.findRequiredView(source, R.id.txt_first_step, "field 'txt_first_step' and method 'onClick'");
    target.txt_first_step = Utils.castView(view, R.id.txt_first_step, "field 'txt_first_step'", TextView.class);
    txtFirstStepView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so one double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.txt_two_step = Utils.findRequiredViewAsType(source, R.id.txt_two_step, "field 'txt_two_step'", TextView.class);
    target.txt_complete = Utils.findRequiredViewAsType(source, R.id.txt_complete, "field 'txt_complete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_other_baojia, "field 'txt_other_baojia' and method 'onClick'");
    target.txt_other_baojia = Utils.castView(view, R.id.txt_other_baojia, "field 'txt_other_baojia'", TextView.class);
    txtOtherBaojiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.linear_layout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linear_layout'", LinearLayout.class);
    target.layout_other = Utils.findRequiredViewAsType(source, R.id.layout_other, "field 'layout_other'", LinearLayout.class);
    target.layout_other_item = Utils.findRequiredViewAsType(source, R.id.layout_other_item, "field 'layout_other_item'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    BaoJiaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the exception above.
    this.target = null;

    target.txt_first_step = null;
    target.txt_two_step = null;
    target.txt_complete = null;
    target.txt_other_baojia = null;
    target.btn_submit = null;
    target.linear_layout = null;
    target.layout_other = null;
    target.layout_other_item = null;
    target.scrollView = null;

    // Removing the listeners lets the views drop the anonymous classes and, through them, the
    // captured activity.
    txtFirstStepView.setOnClickListener(null);
    txtFirstStepView = null;
    txtOtherBaojiaView.setOnClickListener(null);
    txtOtherBaojiaView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
