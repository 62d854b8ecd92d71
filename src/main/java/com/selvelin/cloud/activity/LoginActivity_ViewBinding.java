/*
 * Connects LoginActivity's views to its fields and routes all eight clickable views to one
 * target.onClick, which must tell them apart by the clicked view. Phone, password, agreement
 * layout and check box are optional lookups, so they are null when the layout lacks them. Every
 * clickable view is required, and a missing one throws at bind time. unbind nulls every field,
 * detaches each stored listener and may run only once.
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

public final class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each clickable view is kept here, apart from the target's field, so unbind can still reach it
   * to remove its listener.
   */
  private View icShowHidePswView;

  private View btnLoginView;

  private View txtRegisterView;

  private View txtForgetPasswordView;

  private View txtWxLoginView;

  private View agreementTxtView;

  private View privacyTxtView;

  private View txtCodeLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can capture it.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookups return null instead of throwing, so LoginActivity must check these fields
    // before use.
    target.et_phone = Utils.findOptionalViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = Utils.findOptionalViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // A required view is found as a plain View first; castView then checks its type and throws if
    // it is not the declared widget class.
    view = Utils.findRequiredView(source, R.id.ic_show_hide_psw, "method 'onClick'");
    target.ic_show_hide_psw = Utils.castView(view, R.id.ic_show_hide_psw, "field 'ic_show_hide_psw'", ImageView.class);
    icShowHidePswView = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a fast
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_register, "method 'onClick'");
    target.txt_register = Utils.castView(view, R.id.txt_register, "field 'txt_register'", TextView.class);
    txtRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forget_password, "method 'onClick'");
    target.txt_forget_password = Utils.castView(view, R.id.txt_forget_password, "field 'txt_forget_password'", TextView.class);
    txtForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_wx_login, "method 'onClick'");
    target.txt_wx_login = Utils.castView(view, R.id.txt_wx_login, "field 'txt_wx_login'", TextView.class);
    txtWxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_txt, "method 'onClick'");
    target.agreement_txt = Utils.castView(view, R.id.agreement_txt, "field 'agreement_txt'", TextView.class);
    agreementTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_txt, "method 'onClick'");
    target.privacy_txt = Utils.castView(view, R.id.privacy_txt, "field 'privacy_txt'", TextView.class);
    privacyTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_code_login, "method 'onClick'");
    target.txt_code_login = Utils.castView(view, R.id.txt_code_login, "field 'txt_code_login'", TextView.class);
    txtCodeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Unlike the views above, these two get no click listener here.
    target.ll_agreement = Utils.findOptionalViewAsType(source, R.id.ll_agreement, "field 'll_agreement'", LinearLayout.class);
    target.check_box = Utils.findOptionalViewAsType(source, R.id.check_box, "field 'check_box'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_password = null;
    target.ic_show_hide_psw = null;
    target.btn_login = null;
    target.txt_register = null;
    target.txt_forget_password = null;
    target.txt_wx_login = null;
    target.agreement_txt = null;
    target.privacy_txt = null;
    target.txt_code_login = null;
    target.ll_agreement = null;
    target.check_box = null;

    // Removing each listener stops the view from holding the captured target after unbinding.
    icShowHidePswView.setOnClickListener(null);
    icShowHidePswView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    txtRegisterView.setOnClickListener(null);
    txtRegisterView = null;
    txtForgetPasswordView.setOnClickListener(null);
    txtForgetPasswordView = null;
    txtWxLoginView.setOnClickListener(null);
    txtWxLoginView = null;
    agreementTxtView.setOnClickListener(null);
    agreementTxtView = null;
    privacyTxtView.setOnClickListener(null);
    privacyTxtView = null;
    txtCodeLoginView.setOnClickListener(null);
    txtCodeLoginView = null;
  }
}
