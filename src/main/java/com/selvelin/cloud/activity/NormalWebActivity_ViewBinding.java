/*
 * Binds the single WebView of NormalWebActivity to its jia_web field and clears it on unbind; a
 * second unbind throws because target is nulled first.
 */
package com.selvelin.cloud.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.selvelin.cloud.widget.HHWebview;

public class NormalWebActivity_ViewBinding implements Unbinder {
  private NormalWebActivity target;

  public NormalWebActivity_ViewBinding(NormalWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NormalWebActivity_ViewBinding(NormalWebActivity target, View source) {
    this.target = target;

    // Throws if R.id.jia_web is missing under source or is not an HHWebview.
    target.jia_web = Utils.findRequiredViewAsType(source, R.id.jia_web, "field 'jia_web'", HHWebview.class);
  }

  @Override
  public void unbind() {
    NormalWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jia_web = null;
  }
}
