/*
 * Binds the views of NeedReportByRoomActivity for ButterKnife. The constructor looks up three text
 * views, the submit button, the room container and the scroll view under a source view, stores
 * them in the activity's fields, and routes button clicks to the activity's onClick. unbind
 * reverses this once, nulling those fields and detaching the click listener.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class NeedReportByRoomActivity_ViewBinding implements Unbinder {
  private NeedReportByRoomActivity target;

  private View btnSubmitView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public NeedReportByRoomActivity_ViewBinding(NeedReportByRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NeedReportByRoomActivity_ViewBinding(final NeedReportByRoomActivity target, View source) {
    this.target = target;

    target.txt_first_step = Utils.findRequiredViewAsType(source, R.id.txt_first_step, "field 'txt_first_step'", TextView.class);
    target.txt_two_step = Utils.findRequiredViewAsType(source, R.id.txt_two_step, "field 'txt_two_step'", TextView.class);
    target.txt_complete = Utils.findRequiredViewAsType(source, R.id.txt_complete, "field 'txt_complete'", TextView.class);
    View view;
    // The button is first fetched as a plain View so the same reference can be kept in
    // btnSubmitView, where unbind detaches its listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // re-enabled, then passes the clicked view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_room = Utils.findRequiredViewAsType(source, R.id.layout_room, "field 'layout_room'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    NeedReportByRoomActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_first_step = null;
    target.txt_two_step = null;
    target.txt_complete = null;
    target.btn_submit = null;
    target.layout_room = null;
    target.scrollView = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
