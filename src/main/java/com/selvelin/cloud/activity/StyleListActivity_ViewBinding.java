/*
 * Binds the header title, the right-hand header text and the list view of a StyleListActivity by
 * id from a root view, and nulls those three fields on unbind. No click handlers are attached
 * here; the activity sets its own on the header text.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class StyleListActivity_ViewBinding implements Unbinder {
  private StyleListActivity target;

  public StyleListActivity_ViewBinding(StyleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StyleListActivity_ViewBinding(StyleListActivity target, View source) {
    this.target = target;

    target.mjsdk_head_title = Utils.findRequiredViewAsType(source, R.id.mjsdk_head_title, "field 'mjsdk_head_title'", TextView.class);
    target.mjsdk_nav_right_txt = Utils.findRequiredViewAsType(source, R.id.mjsdk_nav_right_txt, "field 'mjsdk_nav_right_txt'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StyleListActivity target = this.target;
    // A nulled target marks the binding as spent, so unbinding twice throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mjsdk_head_title = null;
    target.mjsdk_nav_right_txt = null;
    target.recycler_view = null;
  }
}
