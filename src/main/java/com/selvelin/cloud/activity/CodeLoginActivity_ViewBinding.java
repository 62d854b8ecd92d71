/*
 * Butter Knife binding for CodeLoginActivity. The constructor finds each required view under the
 * given root, stores it in the activity's fields, and sends clicks on the six clickable views to
 * the activity's onClick. Each clickable view is also kept in a field here so unbind can detach
 * its listener. unbind clears the activity's fields and those listeners, and may be called only
 * once.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class CodeLoginActivity_ViewBinding implements Unbinder {
  private CodeLoginActivity target;

  /**
   * Holds a clickable view so unbind can remove its listener; there is one such field for each of
   * the six clickable views.
   */
  private View view2131296365;

  private View view2131296499;

  private View view2131296501;

  private View view2131297231;

  private View view2131297539;

  private View view2131297662;

  public CodeLoginActivity_ViewBinding(CodeLoginActivity target) {
    // Binds against the window's decor view, so the content view must already be set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public CodeLoginActivity_ViewBinding(final CodeLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout and the fields must match.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_sms_code, "field 'btn_get_sms_code' and method 'onClick'");
    target.btn_get_sms_code = Utils.castView(view, R.id.btn_get_sms_code, "field 'btn_get_sms_code'", Button.class);
    view2131296499 = view;
    // The debouncing listener lets a click through only when no other bound click is waiting, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_register, "field 'txt_register' and method 'onClick'");
    target.txt_register = Utils.castView(view, R.id.txt_register, "field 'txt_register'", TextView.class);
    view2131297662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_account_login, "field 'txt_account_login' and method 'onClick'");
    target.txt_account_login = Utils.castView(view, R.id.txt_account_login, "field 'txt_account_login'", TextView.class);
    view2131297539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are bound without click listeners; the checkbox gets its change listener in
    // onCreate instead.
    target.ll_agreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'll_agreement'", LinearLayout.class);
    target.check_box = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'check_box'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.agreement_txt, "field 'agreement_txt' and method 'onClick'");
    target.agreement_txt = Utils.castView(view, R.id.agreement_txt, "field 'agreement_txt'", TextView.class);
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_txt, "field 'privacy_txt' and method 'onClick'");
    target.privacy_txt = Utils.castView(view, R.id.privacy_txt, "field 'privacy_txt'", TextView.class);
    view2131297231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CodeLoginActivity target = this.target;
    // A second unbind fails here rather than running over fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets the check above catch a repeated call.
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.btn_get_sms_code = null;
    target.btn_login = null;
    target.txt_register = null;
    target.txt_account_login = null;
    target.ll_agreement = null;
    target.check_box = null;
    target.agreement_txt = null;
    target.privacy_txt = null;

    // Removing each listener drops the anonymous class that holds target, so the views no longer
    // refer to the activity.
    view2131296499.setOnClickListener(null);
    view2131296499 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131297662.setOnClickListener(null);
    view2131297662 = null;
    view2131297539.setOnClickListener(null);
    view2131297539 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131297231.setOnClickListener(null);
    view2131297231 = null;
  }
}
