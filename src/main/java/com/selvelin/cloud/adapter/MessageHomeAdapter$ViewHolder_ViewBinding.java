/*
 * Connects the nine view fields of a MessageHomeAdapter.ViewHolder to views found by id in its
 * item row, and releases them again on unbind. The row holds both the system-message header part
 * and the conversation part, so a single holder serves every position.
 */
package com.selvelin.cloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class MessageHomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageHomeAdapter.ViewHolder target;

  public MessageHomeAdapter$ViewHolder_ViewBinding(MessageHomeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a typed field whose view has a different type,
    // makes construction throw, so the row layout must contain all nine views. view_line is taken
    // as a plain View.
    target.txt_item_title = Utils.findRequiredViewAsType(source, R.id.txt_item_title, "field 'txt_item_title'", TextView.class);
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txt_content'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layout_item'", RelativeLayout.class);
    target.layout_item_title = Utils.findRequiredViewAsType(source, R.id.layout_item_title, "field 'layout_item_title'", RelativeLayout.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.txt_unread_num = Utils.findRequiredViewAsType(source, R.id.txt_unread_num, "field 'txt_unread_num'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageHomeAdapter.ViewHolder target = this.target;
    // Calling unbind a second time finds target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_item_title = null;
    target.img_avatar = null;
    target.txt_name = null;
    target.txt_content = null;
    target.txt_time = null;
    target.layout_item = null;
    target.layout_item_title = null;
    target.view_line = null;
    target.txt_unread_num = null;
  }
}
