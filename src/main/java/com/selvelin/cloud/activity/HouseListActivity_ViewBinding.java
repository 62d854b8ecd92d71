/*
 * Fills HouseListActivity's eight view fields by looking up their ids under a root view, and sets
 * them back to null in unbind. The one-argument constructor uses the activity window's decor view
 * as that root, so the content view must already be set when it is called.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class HouseListActivity_ViewBinding implements Unbinder {
  private HouseListActivity target;

  public HouseListActivity_ViewBinding(HouseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HouseListActivity_ViewBinding(HouseListActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has a different type; the
    // quoted field name identifies the field in that error.
    target.mjsdk_head_title = Utils.findRequiredViewAsType(source, R.id.mjsdk_head_title, "field 'mjsdk_head_title'", TextView.class);
    target.preview_model = Utils.findRequiredViewAsType(source, R.id.preview_model, "field 'preview_model'", LinearLayout.class);
    target.delete_model = Utils.findRequiredViewAsType(source, R.id.delete_model, "field 'delete_model'", LinearLayout.class);
    target.house_container = Utils.findRequiredViewAsType(source, R.id.house_container, "field 'house_container'", LinearLayout.class);
    target.batch_manager = Utils.findRequiredViewAsType(source, R.id.batch_manager, "field 'batch_manager'", TextView.class);
    target.add_house = Utils.findRequiredViewAsType(source, R.id.add_house, "field 'add_house'", TextView.class);
    target.clean_del = Utils.findRequiredViewAsType(source, R.id.clean_del, "field 'clean_del'", TextView.class);
    target.del_house = Utils.findRequiredViewAsType(source, R.id.del_house, "field 'del_house'", TextView.class);
  }

  @Override
  public void unbind() {
    HouseListActivity target = this.target;
    // unbind may run only once; after target is cleared, a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mjsdk_head_title = null;
    target.preview_model = null;
    target.delete_model = null;
    target.house_container = null;
    target.batch_manager = null;
    target.add_house = null;
    target.clean_del = null;
    target.del_house = null;
  }
}
