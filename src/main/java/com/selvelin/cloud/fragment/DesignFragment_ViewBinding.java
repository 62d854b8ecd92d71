/*
 * Binds DesignFragment's two RelativeLayouts to its fields and routes taps on both to its single
 * onClick, which tells them apart by the view passed in. The constructor sets both the fields and
 * the listeners. It also keeps each view in a field of its own, so unbind can remove the listeners
 * after the fragment's fields are cleared.
 */
package com.selvelin.cloud.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public final class DesignFragment_ViewBinding implements Unbinder {
  private DesignFragment target;

  /**
   * Held only so unbind can detach the listener from the ll_design view; the next field does the
   * same for ll_history.
   */
  private View view7f090312;

  private View view7f090314;

  public DesignFragment_ViewBinding(final DesignFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_design, "method 'onClick'");
    target.ll_design = Utils.castView(view, R.id.ll_design, "field 'll_design'", RelativeLayout.class);
    view7f090312 = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_history, "method 'onClick'");
    target.ll_history = Utils.castView(view, R.id.ll_history, "field 'll_history'", RelativeLayout.class);
    view7f090314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DesignFragment target = this.target;
    // Guards against a second unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_design = null;
    target.ll_history = null;

    // Removing the listeners stops them from calling onClick on a fragment whose bindings are
    // gone.
    view7f090312.setOnClickListener(null);
    view7f090312 = null;
    view7f090314.setOnClickListener(null);
    view7f090314 = null;
  }
}
