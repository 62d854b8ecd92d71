/*
 * Connects the eight @BindView fields of MarketingCodeFragment to views in its inflated layout,
 * and clears them again. The constructor looks each id up under the source view and assigns it to
 * the matching fragment field. The instance is what ButterKnife.bind returns as the fragment's
 * Unbinder, so the fragment's onDestroy lands in unbind here. Nothing in this binding registers
 * listeners; the fragment sets its own click listeners.
 */
package com.selvelin.cloud.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class MarketingCodeFragment_ViewBinding implements Unbinder {
  private MarketingCodeFragment target;

  @UiThread
  public MarketingCodeFragment_ViewBinding(MarketingCodeFragment target, View source) {
    this.target = target;

    // A required lookup throws, naming the field, when the id is missing or the view has another
    // type, so the layout must hold all eight ids.
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.img_qrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'img_qrcode'", ImageView.class);
    target.layout_qrcode = Utils.findRequiredViewAsType(source, R.id.layout_qrcode, "field 'layout_qrcode'", LinearLayout.class);
    target.img_code_frame = Utils.findRequiredViewAsType(source, R.id.img_code_frame, "field 'img_code_frame'", LinearLayout.class);
    target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", Button.class);
    target.btn_download = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btn_download'", Button.class);
    target.changeCode = Utils.findRequiredViewAsType(source, R.id.changeCode, "field 'changeCode'", Button.class);
    target.example_icon = Utils.findRequiredViewAsType(source, R.id.example_icon, "field 'example_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketingCodeFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_name = null;
    target.img_qrcode = null;
    target.layout_qrcode = null;
    target.img_code_frame = null;
    target.btn_share = null;
    target.btn_download = null;
    target.changeCode = null;
    target.example_icon = null;
  }
}
