/*
 * Finds ForgetPasswordActivity's six views in a root view and assigns them to the activity's
 * fields. Clicks on the confirm, get-code and eye views are routed to onClick. Those three views
 * are kept so unbind can remove their listeners; unbind also clears all six fields and may run
 * only once.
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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Confirm view, kept so unbind can remove its listener.
   */
  private View view2131297479;

  /**
   * Get-code view, kept for unbind.
   */
  private View view2131297499;

  /**
   * Eye toggle view, kept for unbind.
   */
  private View view2131296669;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // A missing view fails with a message naming the field, and castView fails likewise if the
    // view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    view2131297479 = view;
    // Filters quick repeat clicks before forwarding to onClick, which then switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'onClick'");
    target.tv_getcode = Utils.castView(view, R.id.tv_getcode, "field 'tv_getcode'", TextView.class);
    view2131297499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These three fields take no clicks, so they are looked up and cast in one step with no
    // listener.
    target.edt_tel = Utils.findRequiredViewAsType(source, R.id.edt_tel, "field 'edt_tel'", EditText.class);
    target.edt_paddword = Utils.findRequiredViewAsType(source, R.id.edt_paddword, "field 'edt_paddword'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edt_resetpasswd_show, "field 'edt_resetpasswd_show' and method 'onClick'");
    target.edt_resetpasswd_show = Utils.castView(view, R.id.edt_resetpasswd_show, "field 'edt_resetpasswd_show'", ImageView.class);
    view2131296669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_confirm = null;
    target.tv_getcode = null;
    target.edt_tel = null;
    target.edt_paddword = null;
    target.edt_code = null;
    target.edt_resetpasswd_show = null;

    // Removing the listeners stops the views from calling into an activity whose bindings are
    // gone.
    view2131297479.setOnClickListener(null);
    view2131297479 = null;
    view2131297499.setOnClickListener(null);
    view2131297499 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
  }
}
