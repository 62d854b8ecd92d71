/*
 * Binds EssayActivity's header title and web view fields to views found in a root view, and clears
 * both fields on unbind.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.selvelin.cloud.widget.HHWebview;

public class EssayActivity_ViewBinding implements Unbinder {
  private EssayActivity target;

  public EssayActivity_ViewBinding(EssayActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public EssayActivity_ViewBinding(EssayActivity target, View source) {
    this.target = target;

    target.mjsdk_head_title = Utils.findRequiredViewAsType(source, R.id.mjsdk_head_title, "field 'mjsdk_head_title'", TextView.class);
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", HHWebview.class);
  }

  @Override
  public void unbind() {
    EssayActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mjsdk_head_title = null;
    target.web_view = null;
  }
}
