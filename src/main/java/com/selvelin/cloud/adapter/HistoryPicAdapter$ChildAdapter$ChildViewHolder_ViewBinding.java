/*
 * Fills the two view fields of a HistoryPicAdapter.ChildAdapter.ChildViewHolder by looking each
 * one up by ID in the given root view, and unbind() later releases them. ButterKnife.bind, called
 * in the holder's constructor, creates this class, so the holder's field names and IDs must match
 * the ones used here.
 */
package com.selvelin.cloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class HistoryPicAdapter$ChildAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private HistoryPicAdapter.ChildAdapter.ChildViewHolder target;

  public HistoryPicAdapter$ChildAdapter$ChildViewHolder_ViewBinding(
      HistoryPicAdapter.ChildAdapter.ChildViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from the inflated layout or the view has another
    // type, and the quoted field name appears in the message.
    target.image_item_imageView = Utils.findRequiredViewAsType(source, R.id.image_item_imageView, "field 'image_item_imageView'", ImageView.class);
    target.tv_render_state = Utils.findRequiredViewAsType(source, R.id.tv_render_state, "field 'tv_render_state'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryPicAdapter.ChildAdapter.ChildViewHolder target = this.target;
    // A second unbind() call finds target already null and throws, so the bindings can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_item_imageView = null;
    target.tv_render_state = null;
  }
}
