/*
 * Connects CustomerCourseActivity to its layout: the constructor finds the web_view view under the
 * given root, or under the window's decor view, and stores it in the activity, while unbind clears
 * that field.
 */
package com.selvelin.cloud.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.selvelin.cloud.widget.HHWebview;

public class CustomerCourseActivity_ViewBinding implements Unbinder {
  private CustomerCourseActivity target;

  public CustomerCourseActivity_ViewBinding(CustomerCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomerCourseActivity_ViewBinding(CustomerCourseActivity target, View source) {
    this.target = target;

    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", HHWebview.class);
  }

  @Override
  public void unbind() {
    CustomerCourseActivity target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_view = null;
  }
}
