/*
 * Ties VideoLearningDialog to its layout. Each of the six clickable views is looked up by id as
 * required, cast to its field type and stored in the dialog. Each also gets a debounced listener
 * that forwards to the dialog's onClick. The raw views are kept in private fields so unbind can
 * detach the listeners after nulling the dialog's references; a second unbind throws
 * IllegalStateException.
 */
package com.selvelin.cloud.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class VideoLearningDialog_ViewBinding implements Unbinder {
  private VideoLearningDialog target;

  /**
   * Each of these view fields exists only so unbind can reach the view and remove its listener.
   */
  private View layoutHeadView;

  private View txtTitleView;

  private View videoAgreeView;

  private View videoPlayView;

  private View videoIgnoreView;

  private View videoCloseView;

  /**
   * Views are bound in a fixed order; a missing id or wrong type makes Utils throw at that view,
   * leaving the earlier ones already set on the dialog.
   */
  public VideoLearningDialog_ViewBinding(final VideoLearningDialog target, View source) {
    this.target = target;

    View view;
    // layout_head is a LinearLayout, yet it still gets a listener, so a tap anywhere in the header
    // reaches onClick and toggles the icons.
    view = Utils.findRequiredView(source, R.id.layout_head, "field 'layout_head' and method 'onClick'");
    target.layout_head = Utils.castView(view, R.id.layout_head, "field 'layout_head'", LinearLayout.class);
    layoutHeadView = view;
    // The debouncing listener drops a tap that comes before the previous one has been handled, so
    // play or close cannot fire the callback twice from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_title, "field 'txt_title' and method 'onClick'");
    target.txt_title = Utils.castView(view, R.id.txt_title, "field 'txt_title'", TextView.class);
    txtTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_agree, "field 'video_agree' and method 'onClick'");
    target.video_agree = Utils.castView(view, R.id.video_agree, "field 'video_agree'", ImageView.class);
    videoAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_play, "field 'video_play' and method 'onClick'");
    target.video_play = Utils.castView(view, R.id.video_play, "field 'video_play'", ImageView.class);
    videoPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_ignore, "field 'video_ignore' and method 'onClick'");
    target.video_ignore = Utils.castView(view, R.id.video_ignore, "field 'video_ignore'", ImageView.class);
    videoIgnoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_close, "field 'video_close' and method 'onClick'");
    target.video_close = Utils.castView(view, R.id.video_close, "field 'video_close'", ImageView.class);
    videoCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and clearing the field first makes any later call fail fast
    // instead of nulling fields again.
    VideoLearningDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_head = null;
    target.txt_title = null;
    target.video_agree = null;
    target.video_play = null;
    target.video_ignore = null;
    target.video_close = null;

    // Listeners are cleared after the fields, through the views kept here, because the dialog's
    // own references are already null at this point.
    layoutHeadView.setOnClickListener(null);
    layoutHeadView = null;
    txtTitleView.setOnClickListener(null);
    txtTitleView = null;
    videoAgreeView.setOnClickListener(null);
    videoAgreeView = null;
    videoPlayView.setOnClickListener(null);
    videoPlayView = null;
    videoIgnoreView.setOnClickListener(null);
    videoIgnoreView = null;
    videoCloseView.setOnClickListener(null);
    videoCloseView = null;
  }
}
