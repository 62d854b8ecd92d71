/*
 * Wires HousePhotoActivity's views. Each required id is looked up under the source view, cast to
 * its field type and assigned. The image, edit area, edit button and header right text get click
 * listeners that call target.onClick. The click views are also kept here, so unbind can detach
 * their listeners and clear the activity's fields.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class HousePhotoActivity_ViewBinding implements Unbinder {
  private HousePhotoActivity target;

  private View viewHouseCaitu;

  private View viewHouseCaituEdit;

  private View viewBtnHouseCaitu;

  private View viewNavRightTxt;

  /**
   * Uses the window's decor view as the root, so ids anywhere in the activity layout, including
   * the header's right text, are found.
   */
  public HousePhotoActivity_ViewBinding(HousePhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HousePhotoActivity_ViewBinding(final HousePhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not of the expected type.
    view = Utils.findRequiredView(source, R.id.house_caitu, "field 'house_caitu' and method 'onClick'");
    target.house_caitu = Utils.castView(view, R.id.house_caitu, "field 'house_caitu'", ImageView.class);
    viewHouseCaitu = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap does not open the editor or share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_caitu_edit, "field 'house_caitu_edit' and method 'onClick'");
    target.house_caitu_edit = Utils.castView(view, R.id.house_caitu_edit, "field 'house_caitu_edit'", RelativeLayout.class);
    viewHouseCaituEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.house_caitu_view = Utils.findRequiredViewAsType(source, R.id.house_caitu_view, "field 'house_caitu_view'", RelativeLayout.class);
    target.house_caitu_no_data = Utils.findRequiredViewAsType(source, R.id.house_caitu_no_data, "field 'house_caitu_no_data'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_house_caitu, "field 'btn_house_caitu' and method 'onClick'");
    target.btn_house_caitu = Utils.castView(view, R.id.btn_house_caitu, "field 'btn_house_caitu'", TextView.class);
    viewBtnHouseCaitu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is bound for this id; no field of this activity is assigned.
    view = Utils.findRequiredView(source, R.id.mjsdk_nav_right_txt, "method 'onClick'");
    viewNavRightTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * May run only once; a second call throws. Clearing the fields and listeners lets the views and
   * the activity be released.
   */
  @Override
  public void unbind() {
    HousePhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.house_caitu = null;
    target.house_caitu_edit = null;
    target.house_caitu_view = null;
    target.house_caitu_no_data = null;
    target.btn_house_caitu = null;

    viewHouseCaitu.setOnClickListener(null);
    viewHouseCaitu = null;
    viewHouseCaituEdit.setOnClickListener(null);
    viewHouseCaituEdit = null;
    viewBtnHouseCaitu.setOnClickListener(null);
    viewBtnHouseCaitu = null;
    viewNavRightTxt.setOnClickListener(null);
    viewNavRightTxt = null;
  }
}
