/*
 * Wires the fields of SelecteNeedItemAdapter.ChildViewHolder to the views of a child row by
 * resource id, and clears them again on unbind.
 */
package com.selvelin.cloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class SelecteNeedItemAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private SelecteNeedItemAdapter.ChildViewHolder target;

  public SelecteNeedItemAdapter$ChildViewHolder_ViewBinding(SelecteNeedItemAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the layout lacks the id, or the view is not of the given class,
    // ButterKnife's Utils throws and names the field in its message.
    target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layout_item'", LinearLayout.class);
    // The two divider lines are plain Views, so they are found without a type check.
    target.view_layout_item_line = Utils.findRequiredView(source, R.id.view_layout_item_line, "field 'view_layout_item_line'");
    target.img_selected = Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'img_selected'", ImageView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_unit = Utils.findRequiredViewAsType(source, R.id.txt_unit, "field 'txt_unit'", TextView.class);
    target.txt_add_need = Utils.findRequiredViewAsType(source, R.id.txt_add_need, "field 'txt_add_need'", TextView.class);
    target.view_add_need_line = Utils.findRequiredView(source, R.id.view_add_need_line, "field 'view_add_need_line'");
  }

  @Override
  public void unbind() {
    SelecteNeedItemAdapter.ChildViewHolder target = this.target;
    // A second call to unbind fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder drop its references to the row's views once it is
    // unbound.
    target.layout_item = null;
    target.view_layout_item_line = null;
    target.img_selected = null;
    target.txt_name = null;
    target.txt_unit = null;
    target.txt_add_need = null;
    target.view_add_need_line = null;
  }
}
