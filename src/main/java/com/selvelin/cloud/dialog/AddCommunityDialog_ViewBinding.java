/*
 * Fills each view field of AddCommunityDialog by looking up its id in the inflated layout, and
 * clears those fields again on unbind. ButterKnife.bind in onCreateView creates this object, and
 * the dialog's onDestroy calls unbind.
 */
package com.selvelin.cloud.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class AddCommunityDialog_ViewBinding implements Unbinder {
  private AddCommunityDialog target;

  public AddCommunityDialog_ViewBinding(AddCommunityDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the given
    // class, and the field name goes into the message.
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", ImageView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.edt_community = Utils.findRequiredViewAsType(source, R.id.edt_community, "field 'edt_community'", EditText.class);
    target.edt_locationlist = Utils.findRequiredViewAsType(source, R.id.edt_locationlist, "field 'edt_locationlist'", ImageView.class);
    target.txt_select_provincecity = Utils.findRequiredViewAsType(source, R.id.txt_select_provincecity, "field 'txt_select_provincecity'", TextView.class);
    target.txt_province = Utils.findRequiredViewAsType(source, R.id.txt_province, "field 'txt_province'", TextView.class);
    target.txt_city = Utils.findRequiredViewAsType(source, R.id.txt_city, "field 'txt_city'", TextView.class);
    target.img_arraw = Utils.findRequiredViewAsType(source, R.id.img_arraw, "field 'img_arraw'", ImageView.class);
    target.layout_provincecity = Utils.findRequiredViewAsType(source, R.id.layout_provincecity, "field 'layout_provincecity'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddCommunityDialog target = this.target;
    // A second unbind throws instead of clearing again; nulling target first marks this binding as
    // used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any dialog code that touches these fields gets a NullPointerException.
    target.tv_cancel = null;
    target.tv_confirm = null;
    target.edt_community = null;
    target.edt_locationlist = null;
    target.txt_select_provincecity = null;
    target.txt_province = null;
    target.txt_city = null;
    target.img_arraw = null;
    target.layout_provincecity = null;
  }
}
