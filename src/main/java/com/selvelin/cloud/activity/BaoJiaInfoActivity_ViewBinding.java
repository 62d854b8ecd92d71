/*
 * Connects a BaoJiaInfoActivity's view fields to the views with matching ids under a source view
 * and sends clicks on the two step text views to the activity's onClick. The constructor does all
 * lookups and listener setup; unbind clears every field and both listeners and can run only once
 * per binding.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class BaoJiaInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a second unbind finds null and throws.
   */
  private BaoJiaInfoActivity target;

  /**
   * Kept apart from target.txt_first_step because unbind nulls the activity's fields before it
   * removes the listeners.
   */
  private View txtFirstStepView;

  private View txtTwoStepView;

  /**
   * Searches the whole window decor view, so the content layout must already be set, or each
   * required lookup throws.
   */
  public BaoJiaInfoActivity_ViewBinding(BaoJiaInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaoJiaInfoActivity_ViewBinding(final BaoJiaInfoActivity target, View source) {
    this.target = target;

    View view;
    target.linear_layout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linear_layout'", LinearLayout.class);
    target.layout_other = Utils.findRequiredViewAsType(source, R.id.layout_other, "field 'layout_other'", LinearLayout.class);
    target.layout_other_item = Utils.findRequiredViewAsType(source, R.id.layout_other_item, "field 'layout_other_item'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_first_step, "field 'txt_first_step' and method 'onClick'");
    target.txt_first_step = Utils.castView(view, R.id.txt_first_step, "field 'txt_first_step'", TextView.class);
    txtFirstStepView = view;
    // Butter Knife's debouncing listener ignores further clicks until its reset runs on the main
    // thread, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_two_step, "field 'txt_two_step' and method 'onClick'");
    target.txt_two_step = Utils.castView(view, R.id.txt_two_step, "field 'txt_two_step'", TextView.class);
    txtTwoStepView = view;
    // Both step views share the same onClick, which has to tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txt_complete = Utils.findRequiredViewAsType(source, R.id.txt_complete, "field 'txt_complete'", TextView.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    target.txt_total_size = Utils.findRequiredViewAsType(source, R.id.txt_total_size, "field 'txt_total_size'", TextView.class);
    target.txt_total_price = Utils.findRequiredViewAsType(source, R.id.txt_total_price, "field 'txt_total_price'", TextView.class);
    target.txt_other_price = Utils.findRequiredViewAsType(source, R.id.txt_other_price, "field 'txt_other_price'", TextView.class);
  }

  @Override
  public void unbind() {
    BaoJiaInfoActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear_layout = null;
    target.layout_other = null;
    target.layout_other_item = null;
    target.txt_first_step = null;
    target.txt_two_step = null;
    target.txt_complete = null;
    target.txt_address = null;
    target.txt_total_size = null;
    target.txt_total_price = null;
    target.txt_other_price = null;

    // Removing the listeners drops the anonymous listeners, which still hold a reference to the
    // activity.
    txtFirstStepView.setOnClickListener(null);
    txtFirstStepView = null;
    txtTwoStepView.setOnClickListener(null);
    txtTwoStepView = null;
  }
}
