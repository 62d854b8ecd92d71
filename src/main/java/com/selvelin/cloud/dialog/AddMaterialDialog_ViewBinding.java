/*
 * Sets the material grid field from the dialog's layout, which must contain that grid. Unbind
 * clears the field and can run only once; a second call throws.
 */
package com.selvelin.cloud.dialog;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class AddMaterialDialog_ViewBinding extends Object implements Unbinder {
  private AddMaterialDialog target;

  public AddMaterialDialog_ViewBinding(AddMaterialDialog target, View source) {

    this.target = target;

    target.grid_view = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'grid_view'", GridView.class);
  }

  public void unbind() {
    AddMaterialDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid_view = null;
  }
}
