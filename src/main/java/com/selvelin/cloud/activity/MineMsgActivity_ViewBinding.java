/*
 * ButterKnife binding for MineMsgActivity. The constructor finds each required view by id in the
 * source, casts it into the activity's field, and gives the five clickable views a debouncing
 * listener that forwards to onClick. Those five views are kept so unbind can detach their
 * listeners and null every bound field.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.selvelin.cloud.widget.MyCircleImageView;

public class MineMsgActivity_ViewBinding implements Unbinder {
  private MineMsgActivity target;

  private View tvConfirmView;

  private View txtCityView;

  private View edtHangyeView;

  private View edtJobView;

  private View ivProfileView;

  public MineMsgActivity_ViewBinding(MineMsgActivity target) {
    // Uses the window's decor view as the source, so the views are found only once the layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  public MineMsgActivity_ViewBinding(final MineMsgActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field and method in the message,
    // and castView throws when the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runnable has been
    // posted, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_city, "field 'txt_city' and method 'onClick'");
    target.txt_city = Utils.castView(view, R.id.txt_city, "field 'txt_city'", TextView.class);
    txtCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_hangye, "field 'edt_hangye' and method 'onClick'");
    target.edt_hangye = Utils.castView(view, R.id.edt_hangye, "field 'edt_hangye'", TextView.class);
    edtHangyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_job, "field 'edt_job' and method 'onClick'");
    target.edt_job = Utils.castView(view, R.id.edt_job, "field 'edt_job'", TextView.class);
    edtJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // edt_company and edt_name get no listener, so no view reference is kept for them.
    target.edt_company = Utils.findRequiredViewAsType(source, R.id.edt_company, "field 'edt_company'", TextView.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_profile, "field 'iv_profile' and method 'onClick'");
    target.iv_profile = Utils.castView(view, R.id.iv_profile, "field 'iv_profile'", MyCircleImageView.class);
    ivProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineMsgActivity target = this.target;
    // target also serves as the bound flag: it is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_confirm = null;
    target.txt_city = null;
    target.edt_hangye = null;
    target.edt_job = null;
    target.edt_company = null;
    target.edt_name = null;
    target.iv_profile = null;

    // Removing the listeners drops their captured reference to the activity.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    txtCityView.setOnClickListener(null);
    txtCityView = null;
    edtHangyeView.setOnClickListener(null);
    edtHangyeView = null;
    edtJobView.setOnClickListener(null);
    edtJobView = null;
    ivProfileView.setOnClickListener(null);
    ivProfileView = null;
  }
}
