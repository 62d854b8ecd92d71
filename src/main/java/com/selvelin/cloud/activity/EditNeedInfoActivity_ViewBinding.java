/*
 * Links EditNeedInfoActivity's three text fields and its submit button to the views with matching
 * ids under the decor view, or under a given root. unbind clears all four fields.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class EditNeedInfoActivity_ViewBinding implements Unbinder {
  private EditNeedInfoActivity target;

  public EditNeedInfoActivity_ViewBinding(EditNeedInfoActivity target) {
    // The one-argument form searches the whole decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public EditNeedInfoActivity_ViewBinding(EditNeedInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has a different type.
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_price = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'edit_price'", EditText.class);
    target.edit_info = Utils.findRequiredViewAsType(source, R.id.edit_info, "field 'edit_info'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  public void unbind() {
    EditNeedInfoActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_name = null;
    target.edit_price = null;
    target.edit_info = null;
    target.btn_submit = null;
  }
}
