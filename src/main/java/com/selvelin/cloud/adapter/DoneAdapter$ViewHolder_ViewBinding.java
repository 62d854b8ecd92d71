/*
 * Binds the three text views and the thumbnail image of a DoneAdapter row holder to their views in
 * the inflated row, and clears them again. Each lookup fails if the id is missing or the view has
 * the wrong type. unbind nulls those fields and throws if it is called a second time.
 */
package com.selvelin.cloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class DoneAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DoneAdapter.ViewHolder target;

  @UiThread
  public DoneAdapter$ViewHolder_ViewBinding(DoneAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_orderid = Utils.findRequiredViewAsType(source, R.id.tv_orderid, "field 'tv_orderid'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_phone_num = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tv_phone_num'", TextView.class);
    target.img_thumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'img_thumb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoneAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw at the check above.
    this.target = null;

    target.tv_orderid = null;
    target.tv_user_name = null;
    target.tv_phone_num = null;
    target.img_thumb = null;
  }
}
