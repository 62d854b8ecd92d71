/*
 * Binds the row container and name text of StyleListAdapter.ViewHolder to views in the item by id,
 * and nulls them on unbind.
 */
package com.selvelin.cloud.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class StyleListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StyleListAdapter.ViewHolder target;

  public StyleListAdapter$ViewHolder_ViewBinding(StyleListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws with the field name if either id is missing or the view found has another type.
    target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layout_item'", LinearLayout.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
  }

  @Override
  public void unbind() {
    StyleListAdapter.ViewHolder target = this.target;
    // Unbinding twice fails, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_item = null;
    target.txt_name = null;
  }
}
