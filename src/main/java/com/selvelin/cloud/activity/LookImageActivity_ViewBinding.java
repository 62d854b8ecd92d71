/*
 * Binds LookImageActivity's PhotoView iv_look and the ImageViews iv_dowload and iv_delete by id.
 * Each lookup is required, so a missing id or wrong view type throws at bind time. unbind sets the
 * three fields to null and throws IllegalStateException if called again.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.selvelin.cloud.R;

public class LookImageActivity_ViewBinding implements Unbinder {
  private LookImageActivity target;

  public LookImageActivity_ViewBinding(LookImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LookImageActivity_ViewBinding(LookImageActivity target, View source) {
    this.target = target;

    target.iv_look = Utils.findRequiredViewAsType(source, R.id.iv_look, "field 'iv_look'", PhotoView.class);
    target.iv_dowload = Utils.findRequiredViewAsType(source, R.id.iv_dowload, "field 'iv_dowload'", ImageView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    LookImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_look = null;
    target.iv_dowload = null;
    target.iv_delete = null;
  }
}
