/*
 * Binds MeasureFragment's views and wires its clicks. The two banner views are optional and may
 * stay null. Seven clickable layouts are required: each is cast to its field type and given a
 * debouncing listener that forwards the tapped view to the fragment's onClick, so the fragment
 * tells them apart by id. Every clickable view is also kept in its own field here, which lets
 * unbind detach the listeners after it has nulled the fragment's fields.
 */
package com.selvelin.cloud.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.zhouwei.mzbanner.MZBannerView;

public final class MeasureFragment_ViewBinding implements Unbinder {
  private MeasureFragment target;

  /**
   * Kept so unbind can remove this view's listener; the seven fields below serve the same purpose
   * for their own views.
   */
  private View myhouseClickView;

  private View measureLibraryClickView;

  private View atWillMeasureClickView;

  private View txtFeedbackClickView;

  private View dataSynergyClickView;

  private View hardwareSupportClickView;

  private View layoutAddHouseClickView;

  @UiThread
  public MeasureFragment_ViewBinding(final MeasureFragment target, View source) {
    this.target = target;

    // Optional lookups return null when the layout lacks the id, so MeasureFragment must cope with
    // a null view_pager_banner or main_banner_bg.
    target.view_pager_banner = Utils.findOptionalViewAsType(source, R.id.view_pager_banner, "field 'view_pager_banner'", MZBannerView.class);
    target.main_banner_bg = Utils.findOptionalViewAsType(source, R.id.main_banner_bg, "field 'main_banner_bg'", ImageView.class);
    View view;
    // A required lookup: a missing id throws, and the message mentions the onClick method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.myhouse, "method 'onClick'");
    // castView throws if the view found is not a RelativeLayout.
    target.myhouse = Utils.castView(view, R.id.myhouse, "field 'myhouse'", RelativeLayout.class);
    myhouseClickView = view;
    // The debouncing listener drops a tap that comes right after another one, so a quick double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target is final in the constructor so this anonymous listener can capture it.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.measure_library, "method 'onClick'");
    target.measure_library = Utils.castView(view, R.id.measure_library, "field 'measure_library'", RelativeLayout.class);
    measureLibraryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.at_will_measure, "method 'onClick'");
    target.at_will_measure = Utils.castView(view, R.id.at_will_measure, "field 'at_will_measure'", RelativeLayout.class);
    atWillMeasureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_feedback, "method 'onClick'");
    target.txt_feedback = Utils.castView(view, R.id.txt_feedback, "field 'txt_feedback'", RelativeLayout.class);
    txtFeedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_synergy, "method 'onClick'");
    target.data_synergy = Utils.castView(view, R.id.data_synergy, "field 'data_synergy'", RelativeLayout.class);
    dataSynergyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.hardware_support, "method 'onClick'");
    target.hardware_support = Utils.castView(view, R.id.hardware_support, "field 'hardware_support'", RelativeLayout.class);
    hardwareSupportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_house, "method 'onClick'");
    // This one is cast to LinearLayout; the other six clickable views are RelativeLayouts.
    target.layout_add_house = Utils.castView(view, R.id.layout_add_house, "field 'layout_add_house'", LinearLayout.class);
    layoutAddHouseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeasureFragment target = this.target;
    // Clearing target first makes a repeated unbind throw rather than null the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager_banner = null;
    target.main_banner_bg = null;
    target.myhouse = null;
    target.measure_library = null;
    target.at_will_measure = null;
    target.txt_feedback = null;
    target.data_synergy = null;
    target.hardware_support = null;
    target.layout_add_house = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so a later tap
    // on a view that outlives the binding cannot reach the fragment.
    myhouseClickView.setOnClickListener(null);
    myhouseClickView = null;
    measureLibraryClickView.setOnClickListener(null);
    measureLibraryClickView = null;
    atWillMeasureClickView.setOnClickListener(null);
    atWillMeasureClickView = null;
    txtFeedbackClickView.setOnClickListener(null);
    txtFeedbackClickView = null;
    dataSynergyClickView.setOnClickListener(null);
    dataSynergyClickView = null;
    hardwareSupportClickView.setOnClickListener(null);
    hardwareSupportClickView = null;
    layoutAddHouseClickView.setOnClickListener(null);
    layoutAddHouseClickView = null;
  }
}
