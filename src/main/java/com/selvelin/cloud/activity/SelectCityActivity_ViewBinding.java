/*
 * Connects SelectCityActivity's mjsdk_head_title and list_view, found in the decor view or a given
 * root. Neither view has a listener, so unbind only clears the target and the two fields. A second
 * unbind throws IllegalStateException.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    // Works only after setContentView, because both lookups are required and fail when their ids
    // are missing.
    this(target, target.getWindow().getDecorView());
  }

  public SelectCityActivity_ViewBinding(SelectCityActivity target, View source) {
    this.target = target;

    target.mjsdk_head_title = Utils.findRequiredViewAsType(source, R.id.mjsdk_head_title, "field 'mjsdk_head_title'", TextView.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mjsdk_head_title = null;
    target.list_view = null;
  }
}
