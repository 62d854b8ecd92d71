/*
 * Binds the video_play and video_close image views of LaunchWindowDialog and forwards clicks on
 * both to its onClick, which picks the action by view id. unbind can run only once: it clears the
 * dialog reference and fields and detaches both listeners through the views kept here. A second
 * call throws IllegalStateException.
 */
package com.selvelin.cloud.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class LaunchWindowDialog_ViewBinding implements Unbinder {
  private LaunchWindowDialog target;

  private View view7f0905f2;

  private View view7f0905f0;

  public LaunchWindowDialog_ViewBinding(LaunchWindowDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.video_play, "field 'video_play' and method 'onClick'");
    target.video_play = Utils.castView(view, R.id.video_play, "field 'video_play'", ImageView.class);
    view7f0905f2 = view;
    // The debouncing listener drops a tap that follows another too closely, so a double tap cannot
    // fire the callback twice before the dialog dismisses.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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

  @Override
  public void unbind() {
    LaunchWindowDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_play = null;
    target.video_close = null;

    view7f0905f2.setOnClickListener(null);
    view7f0905f2 = null;
    view7f0905f0.setOnClickListener(null);
    view7f0905f0 = null;
  }
}
