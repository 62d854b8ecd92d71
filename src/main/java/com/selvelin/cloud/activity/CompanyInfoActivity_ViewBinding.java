/*
 * Finds CompanyInfoActivity's five views, stores them in its fields, and routes clicks on the logo
 * area and the submit button to its onClick. Each click listener is a DebouncingOnClickListener,
 * which drops repeated clicks that arrive in quick succession, so a double tap on submit does not
 * start two uploads. unbind clears the fields, detaches both listeners and throws
 * IllegalStateException if called a second time.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.selvelin.cloud.widget.MyCircleImageView;

public class CompanyInfoActivity_ViewBinding implements Unbinder {
  private CompanyInfoActivity target;

  private View layoutLogoView;
  private View btnSubmitView;

  public CompanyInfoActivity_ViewBinding(CompanyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyInfoActivity_ViewBinding(final CompanyInfoActivity target, View source) {
    this.target = target;

    // The same local variable holds each clickable view so it can be cast into its field and also
    // kept for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.layout_logo, "field 'layout_logo' and method 'onClick'");
    target.layout_logo = Utils.castView(view, R.id.layout_logo, "field 'layout_logo'", LinearLayout.class);
    layoutLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", EditText.class);
    target.img_logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'img_logo'", MyCircleImageView.class);
    target.edit_introduction = Utils.findRequiredViewAsType(source, R.id.edit_introduction, "field 'edit_introduction'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_logo = null;
    target.txt_name = null;
    target.img_logo = null;
    target.edit_introduction = null;
    target.btn_submit = null;

    // Removing the listeners drops their reference to target, which would otherwise stay reachable
    // through the views.
    layoutLogoView.setOnClickListener(null);
    layoutLogoView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
