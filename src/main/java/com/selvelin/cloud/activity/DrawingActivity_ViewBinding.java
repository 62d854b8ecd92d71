/*
 * Wires DrawingActivity's views and clicks: the constructor finds three layout views and the sync
 * button under the root view, stores them in the activity, and routes clicks on the sync button
 * and the right-hand nav text to the activity's onClick. The two clickable views are also kept
 * here so unbind can detach their listeners; unbind then nulls every field it set and refuses a
 * second call.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class DrawingActivity_ViewBinding implements Unbinder {
  private DrawingActivity target;

  /**
   * Held only so unbind can remove the click listeners; the nav text view has no field on the
   * activity at all.
   */
  private View btnSynchronizationCreateDrawingView;
  private View mjsdkNavRightTxtView;

  public DrawingActivity_ViewBinding(DrawingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrawingActivity_ViewBinding(final DrawingActivity target, View source) {
    this.target = target;

    View view;
    target.layout_drawing = Utils.findRequiredViewAsType(source, R.id.layout_drawing, "field 'layout_drawing'", LinearLayout.class);
    target.layout_nodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layout_nodata'", LinearLayout.class);
    target.srcoll_view = Utils.findRequiredViewAsType(source, R.id.srcoll_view, "field 'srcoll_view'", ScrollView.class);
    // Fetched untyped first because the same view serves both as a field and as a click source;
    // castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.btn_synchronization_create_drawing, "field 'btn_synchronization_create_drawing' and method 'onClick'");
    target.btn_synchronization_create_drawing = Utils.castView(view, R.id.btn_synchronization_create_drawing, "field 'btn_synchronization_create_drawing'", TextView.class);
    btnSynchronizationCreateDrawingView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mjsdk_nav_right_txt, "method 'onClick'");
    mjsdkNavRightTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DrawingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_drawing = null;
    target.layout_nodata = null;
    target.srcoll_view = null;
    target.btn_synchronization_create_drawing = null;

    btnSynchronizationCreateDrawingView.setOnClickListener(null);
    btnSynchronizationCreateDrawingView = null;
    mjsdkNavRightTxtView.setOnClickListener(null);
    mjsdkNavRightTxtView = null;
  }
}
