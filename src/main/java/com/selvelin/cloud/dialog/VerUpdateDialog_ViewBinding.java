/*
 * Connects VerUpdateDialog to its inflated layout. The constructor looks up each required view by
 * id and stores it in the dialog's package-visible fields. It also wires the three buttons to the
 * dialog's onClick through debouncing listeners. unbind reverses this by nulling the dialog's
 * fields and removing the listeners, and it may run only once.
 */
package com.selvelin.cloud.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.selvelin.cloud.widget.SeekBarIndicated;

public class VerUpdateDialog_ViewBinding implements Unbinder {
  private VerUpdateDialog target;

  /**
   * Kept only so unbind can detach the click listener; the dialog's own field is nulled
   * separately.
   */
  private View updateCancelView;

  private View updateStartView;

  private View updateProgressCancelView;

  /**
   * A missing id or a wrong view type makes a Utils call throw, with the field description passed
   * here in its message, before the later views are bound.
   */
  public VerUpdateDialog_ViewBinding(final VerUpdateDialog target, View source) {
    this.target = target;

    target.update_label = Utils.findRequiredViewAsType(source, R.id.update_label, "field 'update_label'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.update_cancel, "field 'update_cancel' and method 'onClick'");
    target.update_cancel = Utils.castView(view, R.id.update_cancel, "field 'update_cancel'", TextView.class);
    updateCancelView = view;
    // DebouncingOnClickListener ignores a tap that follows another before the main thread has
    // handled it, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_start, "field 'update_start' and method 'onClick'");
    target.update_start = Utils.castView(view, R.id.update_start, "field 'update_start'", TextView.class);
    updateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_progress_cancel, "field 'update_progress_cancel' and method 'onClick'");
    target.update_progress_cancel = Utils.castView(view, R.id.update_progress_cancel, "field 'update_progress_cancel'", TextView.class);
    updateProgressCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.update_context = Utils.findRequiredViewAsType(source, R.id.update_context, "field 'update_context'", EditText.class);
    target.update_progress = Utils.findRequiredViewAsType(source, R.id.update_progress, "field 'update_progress'", SeekBarIndicated.class);
    target.update_progress_pane = Utils.findRequiredViewAsType(source, R.id.update_progress_pane, "field 'update_progress_pane'", LinearLayout.class);
    target.update_ctlpane = Utils.findRequiredViewAsType(source, R.id.update_ctlpane, "field 'update_ctlpane'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VerUpdateDialog target = this.target;
    // A second call throws because target was already cleared; setting it to null first marks this
    // binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.update_label = null;
    target.update_cancel = null;
    target.update_start = null;
    target.update_progress_cancel = null;
    target.update_context = null;
    target.update_progress = null;
    target.update_progress_pane = null;
    target.update_ctlpane = null;

    // Removing the listeners drops their reference to the dialog through the captured target.
    updateCancelView.setOnClickListener(null);
    updateCancelView = null;
    updateStartView.setOnClickListener(null);
    updateStartView = null;
    updateProgressCancelView.setOnClickListener(null);
    updateProgressCancelView = null;
  }
}
