/*
 * Binds the activity's jia_web field to the HHWebview with id jia_web found under a source view,
 * and nulls that field again in unbind. The first unbind also clears target, so a second unbind
 * call throws IllegalStateException.
 */
package com.selvelin.cloud.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.selvelin.cloud.widget.HHWebview;

public class AreaListActivity_ViewBinding implements Unbinder {
  private AreaListActivity target;

  public AreaListActivity_ViewBinding(AreaListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AreaListActivity_ViewBinding(AreaListActivity target, View source) {
    this.target = target;

    target.jia_web = Utils.findRequiredViewAsType(source, R.id.jia_web, "field 'jia_web'", HHWebview.class);
  }

  @Override
  public void unbind() {
    AreaListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jia_web = null;
  }
}
