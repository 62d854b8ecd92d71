/*
 * Looks up five required views in a CustomShareDialog's layout by id and stores them in the
 * dialog's fields; no click listeners are attached here. unbind sets those fields to null. Because
 * unbind clears target first, a second call throws IllegalStateException.
 */
package com.selvelin.cloud.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class CustomShareDialog_ViewBinding implements Unbinder {
  /**
   * A null target means unbind has already run.
   */
  private CustomShareDialog target;

  public CustomShareDialog_ViewBinding(CustomShareDialog target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent or the view has a different type, so the layout must
    // provide all five views.
    target.txt_wechat = Utils.findRequiredViewAsType(source, R.id.txt_wechat, "field 'txt_wechat'", TextView.class);
    target.img_wechat = Utils.findRequiredViewAsType(source, R.id.img_wechat, "field 'img_wechat'", ImageView.class);
    target.txt_wxcircle = Utils.findRequiredViewAsType(source, R.id.txt_wxcircle, "field 'txt_wxcircle'", TextView.class);
    target.img_wxcircle = Utils.findRequiredViewAsType(source, R.id.img_wxcircle, "field 'img_wxcircle'", ImageView.class);
    target.txt_close = Utils.findRequiredViewAsType(source, R.id.txt_close, "field 'txt_close'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated call fail at the null check above.
    this.target = null;

    target.txt_wechat = null;
    target.img_wechat = null;
    target.txt_wxcircle = null;
    target.img_wxcircle = null;
    target.txt_close = null;
  }
}
