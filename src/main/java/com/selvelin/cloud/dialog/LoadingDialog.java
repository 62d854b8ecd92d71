/*
 * Shows a fixed-size loading dialog in a transparent style, with a spinner and a message line. The
 * constructor builds the content immediately, so setMessage works as soon as the object exists.
 */
package com.selvelin.cloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvelin.cloud.R;
import com.selvelin.cloud.common.Utils;

public class LoadingDialog extends Dialog {
    private ProgressBar progressBar;
    private TextView tv_msg;


    public LoadingDialog(Context context) {
        super(context, R.style.transparent_dialog);

        createLoadingDialog(context);
    }


    public void createLoadingDialog(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        // 加载布局
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_Circle);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);

        // Taps outside the dialog do not close it; cancelling with the back key is not turned off
        // here.
        this.setCanceledOnTouchOutside(false); // 点击外部不可取消

        // The content area is fixed at 100 x 100 dp, converted to pixels by Utils.dip2px, whatever
        // message is set later.
        setContentView(layout, new LinearLayout.LayoutParams(Utils.dip2px(context, 100), Utils.dip2px(context, 100))); // 设置布局
    }

    public void setMessage(String msg) {
        tv_msg.setText(msg);
    }
}
