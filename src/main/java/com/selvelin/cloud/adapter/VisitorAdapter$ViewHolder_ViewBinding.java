/*
 * Fills the seven view fields of a VisitorAdapter.ViewHolder from one inflated item view and
 * clears them on unbind. Each constructor lookup requires the id to exist under source with the
 * given class and throws otherwise. unbind nulls the same fields and the target reference, and a
 * second call throws IllegalStateException.
 */
package com.selvelin.cloud.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.shehuan.niv.NiceImageView;

public class VisitorAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, and its null value marks the bindings as cleared.
   */
  private VisitorAdapter.ViewHolder target;

  @UiThread
  public VisitorAdapter$ViewHolder_ViewBinding(VisitorAdapter.ViewHolder target, View source) {
    this.target = target;

    target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layout_item'", RelativeLayout.class);
    // The layout's img_avatar must be a NiceImageView, since the adapter loads images into it
    // through Glide as that type.
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", NiceImageView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_contact = Utils.findRequiredViewAsType(source, R.id.txt_contact, "field 'txt_contact'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.txt_from = Utils.findRequiredViewAsType(source, R.id.txt_from, "field 'txt_from'", TextView.class);
    target.txt_visitors_page = Utils.findRequiredViewAsType(source, R.id.txt_visitors_page, "field 'txt_visitors_page'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target before touching the fields, so a repeated call fails at the check.
    VisitorAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_item = null;
    target.img_avatar = null;
    target.txt_name = null;
    target.txt_contact = null;
    target.txt_time = null;
    target.txt_from = null;
    target.txt_visitors_page = null;
  }
}
