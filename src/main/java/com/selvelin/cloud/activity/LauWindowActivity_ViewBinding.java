/*
 * Binds LauWindowActivity's HHWebview ver_profile by id and throws if it is missing or of another
 * type. unbind sets the field to null and throws IllegalStateException if called a second time.
 */
package com.selvelin.cloud.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.selvelin.cloud.widget.HHWebview;

public class LauWindowActivity_ViewBinding implements Unbinder {
  private LauWindowActivity target;

  public LauWindowActivity_ViewBinding(LauWindowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LauWindowActivity_ViewBinding(LauWindowActivity target, View source) {
    this.target = target;

    target.ver_profile = Utils.findRequiredViewAsType(source, R.id.ver_profile, "field 'ver_profile'", HHWebview.class);
  }

  @Override
  public void unbind() {
    LauWindowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ver_profile = null;
  }
}
