/*
 * Extends the base web-view binding with one click route, from mjsdk_nav_right_txt to
 * CADTemplateActivity.onClick. The super constructor binds the inherited fields first. unbind
 * removes this listener and then calls super.unbind, which clears the base bindings.
 */
package com.selvelin.cloud.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class CADTemplateActivity_ViewBinding extends BaseWebViewActivity_ViewBinding {
  private CADTemplateActivity target;

  private View view7f090364;

  public CADTemplateActivity_ViewBinding(CADTemplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CADTemplateActivity_ViewBinding(final CADTemplateActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mjsdk_nav_right_txt, "method 'onClick'");
    view7f090364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // This check runs before super.unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view7f090364.setOnClickListener(null);
    view7f090364 = null;

    super.unbind();
  }
}
