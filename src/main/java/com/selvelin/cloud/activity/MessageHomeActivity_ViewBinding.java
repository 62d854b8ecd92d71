/*
 * Binds MessageHomeActivity's title TextView and RecyclerView by id, searching the window's decor
 * view when no root is given; unbind clears both fields.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

/**
 * 代码生成
 */
public class MessageHomeActivity_ViewBinding implements Unbinder {
  private MessageHomeActivity target;

  public MessageHomeActivity_ViewBinding(MessageHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageHomeActivity_ViewBinding(MessageHomeActivity target, View source) {
    this.target = target;

    target.mjsdk_head_title = Utils.findRequiredViewAsType(source, R.id.mjsdk_head_title, "field 'mjsdk_head_title'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageHomeActivity target = this.target;
    // target is nulled first, so calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mjsdk_head_title = null;
    target.recycler_view = null;
  }
}
