/*
 * Binds EditCompanyInfoActivity's five form views: the constructor looks each id up under the
 * given root, or under the window's decor view, checks its type and assigns it to the matching
 * activity field. unbind nulls those fields so the activity no longer holds them.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.selvelin.cloud.widget.MyCircleImageView;

public class EditCompanyInfoActivity_ViewBinding implements Unbinder {
  private EditCompanyInfoActivity target;

  public EditCompanyInfoActivity_ViewBinding(EditCompanyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditCompanyInfoActivity_ViewBinding(EditCompanyInfoActivity target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, throws with the quoted field name in its message.
    target.layout_logo = Utils.findRequiredViewAsType(source, R.id.layout_logo, "field 'layout_logo'", LinearLayout.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", EditText.class);
    target.img_logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'img_logo'", MyCircleImageView.class);
    target.edit_introduction = Utils.findRequiredViewAsType(source, R.id.edit_introduction, "field 'edit_introduction'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  public void unbind() {
    EditCompanyInfoActivity target = this.target;
    // Calling unbind twice fails here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_logo = null;
    target.txt_name = null;
    target.img_logo = null;
    target.edit_introduction = null;
    target.btn_submit = null;
  }
}
