/*
 * Finds WebsiteActivity's web_view and mjsdk_head_title by id, either under a given root or under
 * the window's decor view. It fails if a view is missing or has the wrong type. unbind nulls both
 * fields and works once only; a second call throws IllegalStateException.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.selvelin.cloud.widget.HHWebview;

public class WebsiteActivity_ViewBinding implements Unbinder {
  private WebsiteActivity target;

  public WebsiteActivity_ViewBinding(WebsiteActivity target) {
    // The decor view holds the views only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public WebsiteActivity_ViewBinding(WebsiteActivity target, View source) {
    this.target = target;

    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", HHWebview.class);
    target.mjsdk_head_title = Utils.findRequiredViewAsType(source, R.id.mjsdk_head_title, "field 'mjsdk_head_title'", TextView.class);
  }

  @Override
  public void unbind() {
    WebsiteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_view = null;
    target.mjsdk_head_title = null;
  }
}
