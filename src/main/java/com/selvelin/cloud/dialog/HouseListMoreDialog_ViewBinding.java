/*
 * Wires sixteen views of the HouseListMoreDialog layout into the dialog's fields and routes every
 * click on them to the dialog's single onClick(View) method, which has to tell the sources apart
 * by view id. The constructor looks up each view in the inflated source, casts it, and stores it
 * both in the dialog and in a private field here. It then attaches a debouncing listener to it.
 * unbind reverses all of this exactly once: it drops the dialog reference, nulls the dialog's
 * fields, and detaches each listener through the view references kept here, which remain usable
 * after the dialog's fields are cleared.
 */
package com.selvelin.cloud.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class HouseListMoreDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; unbind sets it to null and treats null here as the sign of a second
   * unbind call.
   */
  private HouseListMoreDialog target;

  /**
   * Each private View field holds the same object as one dialog field, so unbind can still reach
   * that view to remove its listener after the dialog's own field has been nulled.
   */
  private View view7f090473;

  private View view7f090474;

  private View view7f09043a;

  private View view7f090181;

  private View view7f09013c;

  private View view7f09014a;

  private View view7f090109;

  private View view7f09037a;

  private View view7f09016b;

  private View view7f090077;

  private View view7f0903c9;

  private View view7f09020f;

  private View view7f0900d4;

  private View view7f09014e;

  private View view7f09046e;

  private View view7f0905f0;

  /**
   * Call this only after the dialog's layout has been inflated into source. A view missing from
   * it, or of the wrong class, makes findRequiredView or castView fail with the quoted
   * description, so the layout and this binding must change together.
   */
  public HouseListMoreDialog_ViewBinding(HouseListMoreDialog target, View source) {
    this.target = target;

    View view;
    // One local variable is reused for every lookup, and each block saves it into its own private
    // field before the next lookup overwrites it; without that, unbind could not detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.sync, "field 'sync' and method 'onClick'");
    target.sync = Utils.castView(view, R.id.sync, "field 'sync'", LinearLayout.class);
    view7f090473 = view;
    // DebouncingOnClickListener swallows a tap that follows another too quickly, so a double tap
    // does not run onClick twice. The listener captures target and passes on the tapped view so
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.synergy, "field 'synergy' and method 'onClick'");
    target.synergy = Utils.castView(view, R.id.synergy, "field 'synergy'", LinearLayout.class);
    view7f090474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shared, "field 'shared' and method 'onClick'");
    target.shared = Utils.castView(view, R.id.shared, "field 'shared'", LinearLayout.class);
    view7f09043a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edite, "field 'edite' and method 'onClick'");
    target.edite = Utils.castView(view, R.id.edite, "field 'edite'", LinearLayout.class);
    view7f090181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy, "field 'copy' and method 'onClick'");
    target.copy = Utils.castView(view, R.id.copy, "field 'copy'", LinearLayout.class);
    view7f09013c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", LinearLayout.class);
    view7f09014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", LinearLayout.class);
    view7f090109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.models, "field 'models' and method 'onClick'");
    target.models = Utils.castView(view, R.id.models, "field 'models'", LinearLayout.class);
    view7f09037a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drawings, "field 'drawings' and method 'onClick'");
    target.drawings = Utils.castView(view, R.id.drawings, "field 'drawings'", LinearLayout.class);
    view7f09016b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_list, "field 'area_list' and method 'onClick'");
    target.area_list = Utils.castView(view, R.id.area_list, "field 'area_list'", LinearLayout.class);
    view7f090077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_scene, "field 'photo_scene' and method 'onClick'");
    target.photo_scene = Utils.castView(view, R.id.photo_scene, "field 'photo_scene'", LinearLayout.class);
    view7f0903c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_photo, "field 'house_photo' and method 'onClick'");
    target.house_photo = Utils.castView(view, R.id.house_photo, "field 'house_photo'", LinearLayout.class);
    view7f09020f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bim_tools, "field 'bim_tools' and method 'onClick'");
    target.bim_tools = Utils.castView(view, R.id.bim_tools, "field 'bim_tools'", LinearLayout.class);
    view7f0900d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.design, "field 'design' and method 'onClick'");
    target.design = Utils.castView(view, R.id.design, "field 'design'", LinearLayout.class);
    view7f09014e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_orderid, "field 'submit_orderid' and method 'onClick'");
    target.submit_orderid = Utils.castView(view, R.id.submit_orderid, "field 'submit_orderid'", LinearLayout.class);
    view7f09046e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The only binding that is not a LinearLayout: video_close is cast to ImageView, so the dialog
    // field must be declared with a compatible type.
    view = Utils.findRequiredView(source, R.id.video_close, "field 'video_close' and method 'onClick'");
    target.video_close = Utils.castView(view, R.id.video_close, "field 'video_close'", ImageView.class);
    view7f0905f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Called when the dialog is finished with its views; it can succeed at most once per binding
   * instance.
   */
  @Override
  public void unbind() {
    // Read into a local before clearing, so the rest of the method still reaches the dialog after
    // the field is already null.
    HouseListMoreDialog target = this.target;
    // A second unbind fails fast here instead of going on to dereference views that were already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's fields lets the views be collected along with its window, and any later
    // use of them shows up as a null dereference.
    target.sync = null;
    target.synergy = null;
    target.shared = null;
    target.edite = null;
    target.copy = null;
    target.delete = null;
    target.cancel = null;
    target.models = null;
    target.drawings = null;
    target.area_list = null;
    target.photo_scene = null;
    target.house_photo = null;
    target.bim_tools = null;
    target.design = null;
    target.submit_orderid = null;
    target.video_close = null;

    // Removing each listener breaks the reference the anonymous listener holds to the dialog, so a
    // view kept alive elsewhere no longer keeps the dialog reachable.
    view7f090473.setOnClickListener(null);
    view7f090473 = null;
    view7f090474.setOnClickListener(null);
    view7f090474 = null;
    view7f09043a.setOnClickListener(null);
    view7f09043a = null;
    view7f090181.setOnClickListener(null);
    view7f090181 = null;
    view7f09013c.setOnClickListener(null);
    view7f09013c = null;
    view7f09014a.setOnClickListener(null);
    view7f09014a = null;
    view7f090109.setOnClickListener(null);
    view7f090109 = null;
    view7f09037a.setOnClickListener(null);
    view7f09037a = null;
    view7f09016b.setOnClickListener(null);
    view7f09016b = null;
    view7f090077.setOnClickListener(null);
    view7f090077 = null;
    view7f0903c9.setOnClickListener(null);
    view7f0903c9 = null;
    view7f09020f.setOnClickListener(null);
    view7f09020f = null;
    view7f0900d4.setOnClickListener(null);
    view7f0900d4 = null;
    view7f09014e.setOnClickListener(null);
    view7f09014e = null;
    view7f09046e.setOnClickListener(null);
    view7f09046e = null;
    view7f0905f0.setOnClickListener(null);
    view7f0905f0 = null;
  }
}
