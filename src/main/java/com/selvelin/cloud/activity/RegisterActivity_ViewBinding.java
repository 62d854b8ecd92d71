/*
 * Connects a RegisterActivity to its views. The constructor looks up each required view by id,
 * casts it, and stores it in the activity's fields. Five clickable views also get a debouncing
 * listener that forwards each click to target.onClick, so that one method must tell the views
 * apart by id. The view7f… fields keep those five views so unbind can detach their listeners
 * later. unbind clears the activity's fields and the listeners; a second call on the same instance
 * throws IllegalStateException.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; null marks the bindings as cleared.
   */
  private RegisterActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other view7f… fields do the
   * same for their views.
   */
  private View view7f090242;

  private View view7f0900ff;

  private View view7f0900f3;

  private View view7f09006d;

  private View view7f0903cf;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Looks the views up in the window's decor view, so the activity's content view must already
    // be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has another type;
    // the quoted text names the field in that error.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // The view is found once and then cast, so the same object fills the field and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'ImageView' and method 'onClick'");
    target.ImageView = Utils.castView(view, R.id.img_left, "field 'ImageView'", ImageView.class);
    view7f090242 = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view7f0900ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_sms_code, "field 'btn_get_sms_code' and method 'onClick'");
    target.btn_get_sms_code = Utils.castView(view, R.id.btn_get_sms_code, "field 'btn_get_sms_code'", Button.class);
    view7f0900f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_agreement and check_box get no listener, so they need no view7f… field and unbind only
    // nulls them.
    target.ll_agreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'll_agreement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.agreement_txt, "field 'agreement_txt' and method 'onClick'");
    target.agreement_txt = Utils.castView(view, R.id.agreement_txt, "field 'agreement_txt'", TextView.class);
    view7f09006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_txt, "field 'privacy_txt' and method 'onClick'");
    target.privacy_txt = Utils.castView(view, R.id.privacy_txt, "field 'privacy_txt'", TextView.class);
    view7f0903cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.check_box = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'check_box'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.et_password = null;
    target.ImageView = null;
    target.btn_submit = null;
    target.btn_get_sms_code = null;
    target.ll_agreement = null;
    target.agreement_txt = null;
    target.privacy_txt = null;
    target.check_box = null;

    // Detaching the listeners stops the retained views from calling into the released activity;
    // this relies on the constructor having stored all five views.
    view7f090242.setOnClickListener(null);
    view7f090242 = null;
    view7f0900ff.setOnClickListener(null);
    view7f0900ff = null;
    view7f0900f3.setOnClickListener(null);
    view7f0900f3 = null;
    view7f09006d.setOnClickListener(null);
    view7f09006d = null;
    view7f0903cf.setOnClickListener(null);
    view7f0903cf = null;
  }
}
