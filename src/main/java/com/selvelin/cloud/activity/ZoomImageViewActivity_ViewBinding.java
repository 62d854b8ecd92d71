/*
 * Finds ZoomImageViewActivity's img_zoom by id under a given root or the decor view, and fails if
 * it is missing or is not a MyZoomImageView. unbind clears the field and works once only; a second
 * call throws IllegalStateException.
 */
package com.selvelin.cloud.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.selvelin.cloud.widget.MyZoomImageView;

public class ZoomImageViewActivity_ViewBinding implements Unbinder {
  private ZoomImageViewActivity target;

  public ZoomImageViewActivity_ViewBinding(ZoomImageViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZoomImageViewActivity_ViewBinding(ZoomImageViewActivity target, View source) {
    this.target = target;

    target.img_zoom = Utils.findRequiredViewAsType(source, R.id.img_zoom, "field 'img_zoom'", MyZoomImageView.class);
  }

  @Override
  public void unbind() {
    ZoomImageViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_zoom = null;
  }
}
