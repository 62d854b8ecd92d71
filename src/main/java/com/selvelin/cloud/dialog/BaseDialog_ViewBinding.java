/*
 * Binds a BaseDialog to its inflated view. The constructor looks up each required view by id,
 * stores it in the dialog's package-visible fields, and sends clicks on the confirm, second
 * confirm and cancel views to BaseDialog.onClick through debouncing listeners. Those three
 * clickable views are also kept here so that unbind can detach their listeners. unbind clears
 * every field and listener, and a second call throws IllegalStateException because target is
 * already null.
 */
package com.selvelin.cloud.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class BaseDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private BaseDialog target;

  private View view2131297479;

  private View view2131297480;

  private View view2131297477;

  public BaseDialog_ViewBinding(final BaseDialog target, View source) {
    this.target = target;

    View view;
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // findRequiredView fails when the id is missing from the layout, so the layout must contain
    // every view looked up below.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    view2131297479 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm2, "field 'tv_confirm2' and method 'onClick'");
    target.tv_confirm2 = Utils.castView(view, R.id.tv_confirm2, "field 'tv_confirm2'", TextView.class);
    view2131297480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view2131297477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two button rows are bound by type only and have no click handling.
    target.ly_bottom = Utils.findRequiredViewAsType(source, R.id.ly_bottom, "field 'ly_bottom'", LinearLayout.class);
    target.ly_confirm = Utils.findRequiredViewAsType(source, R.id.ly_confirm, "field 'ly_confirm'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.txt_title = null;
    target.tv_confirm = null;
    target.tv_confirm2 = null;
    target.tv_cancel = null;
    target.ly_bottom = null;
    target.ly_confirm = null;

    // Removing the listeners stops these views from holding a reference back to the dialog through
    // the anonymous listeners.
    view2131297479.setOnClickListener(null);
    view2131297479 = null;
    view2131297480.setOnClickListener(null);
    view2131297480 = null;
    view2131297477.setOnClickListener(null);
    view2131297477 = null;
  }
}
