/*
 * Fills the image and the name text of a HouseLibAdapter.ViewHolder by looking each one up by ID
 * in the row's root view, and unbind() releases them again. ButterKnife.bind, called in the
 * holder's constructor, creates this class.
 */
package com.selvelin.cloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class HouseLibAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HouseLibAdapter.ViewHolder target;

  public HouseLibAdapter$ViewHolder_ViewBinding(HouseLibAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if either ID is missing from the layout or has the wrong view type.
    target.iv_house = Utils.findRequiredViewAsType(source, R.id.iv_house, "field 'iv_house'", ImageView.class);
    target.tv_house_name = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tv_house_name'", TextView.class);
  }

  @Override
  public void unbind() {
    HouseLibAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind() throw.
    this.target = null;

    target.iv_house = null;
    target.tv_house_name = null;
  }
}
