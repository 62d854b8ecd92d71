/*
 * Binds the three fields that NeedMaterialCalculateFragment marks with BindView, looking each one
 * up by id in the inflated layout; the lookup fails if a view is missing or has the wrong type.
 * unbind clears those fields and the stored target.
 */
package com.selvelin.cloud.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class NeedMaterialCalculateFragment_ViewBinding implements Unbinder {
  private NeedMaterialCalculateFragment target;

  public NeedMaterialCalculateFragment_ViewBinding(NeedMaterialCalculateFragment target,
      View source) {
    this.target = target;

    target.layout_nodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layout_nodata'", LinearLayout.class);
    target.expandable_list_view = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'expandable_list_view'", ExpandableListView.class);
    target.txt_go_need = Utils.findRequiredViewAsType(source, R.id.txt_go_need, "field 'txt_go_need'", TextView.class);
  }

  @Override
  public void unbind() {
    NeedMaterialCalculateFragment target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_nodata = null;
    target.expandable_list_view = null;
    target.txt_go_need = null;
  }
}
