/*
 * Looks up each view of the add-house dialog in the inflated layout and stores it in the dialog's
 * fields. Every view except the building field also forwards its clicks to the dialog's single
 * onClick method. The clickable views are kept here so that unbind can detach their listeners and
 * clear every reference, once.
 */
package com.selvelin.cloud.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class AddHouseDialog_ViewBinding extends Object implements Unbinder {
  private AddHouseDialog target;

  private View communityClickView;

  private View locationListClickView;

  private View cancelClickView;

  private View confirmClickView;

  private View housestructClickView;

  public AddHouseDialog_ViewBinding(final AddHouseDialog target, View source) {

    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id, so each of these views must exist in
    // the dialog layout.
    view = Utils.findRequiredView(source, R.id.edt_community, "field 'edt_community' and method 'onClick'");
    target.edt_community = Utils.castView(view, R.id.edt_community, "field 'edt_community'", EditText.class);
    communityClickView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the next frame, so a
    // double tap on confirm runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The building field has no click handler, so only its field is set.
    target.edt_building = Utils.findRequiredViewAsType(source, R.id.edt_building, "field 'edt_building'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edt_locationlist, "field 'edt_locationlist' and method 'onClick'");
    target.edt_locationlist = Utils.castView(view, R.id.edt_locationlist, "field 'edt_locationlist'", ImageView.class);
    locationListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.edt_housestruct, "field 'edt_housestruct' and method 'onClick'");
    target.edt_housestruct = Utils.castView(view, R.id.edt_housestruct, "field 'edt_housestruct'", TextView.class);
    housestructClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  public void unbind() {
    AddHouseDialog target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_community = null;
    target.edt_building = null;
    target.edt_locationlist = null;
    target.tv_cancel = null;
    target.tv_confirm = null;
    target.edt_housestruct = null;

    // Removing the listeners stops the views from keeping the dialog reachable through the click
    // closures.
    communityClickView.setOnClickListener(null);
    communityClickView = null;
    locationListClickView.setOnClickListener(null);
    locationListClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
    housestructClickView.setOnClickListener(null);
    housestructClickView = null;
  }
}
