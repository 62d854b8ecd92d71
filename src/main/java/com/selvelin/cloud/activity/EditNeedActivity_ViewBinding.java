/*
 * Links EditNeedActivity's three view fields to the views with matching ids under the window's
 * decor view, or under a given root. unbind clears them again.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class EditNeedActivity_ViewBinding implements Unbinder {
  private EditNeedActivity target;

  public EditNeedActivity_ViewBinding(EditNeedActivity target) {
    // The one-argument form searches the whole decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public EditNeedActivity_ViewBinding(EditNeedActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here, with the field name in the message.
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", Button.class);
    target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layout_item'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EditNeedActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_name = null;
    target.btn_add = null;
    target.layout_item = null;
  }
}
