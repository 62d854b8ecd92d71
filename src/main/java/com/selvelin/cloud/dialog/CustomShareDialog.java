package com.selvelin.cloud.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selvelin.cloud.R;
import com.selvelin.cloud.widget.ActionSheetUtils;

/**
 * Bottom sheet offering the two WeChat targets: chat (img_wechat/txt_wechat) and Moments
 * (img_wxcircle/txt_wxcircle). Tapping a target closes the sheet and hands the tapped view to the
 * ResultHandler, which tells the targets apart by view id. txt_close only closes the sheet.
 *
 * One instance may be shown many times; each show replaces the handler.
 */
public class CustomShareDialog extends ActionSheetUtils {

    @BindView(R.id.txt_wechat)
    TextView txt_wechat;
    @BindView(R.id.img_wechat)
    ImageView img_wechat;
    @BindView(R.id.txt_wxcircle)
    TextView txt_wxcircle;
    @BindView(R.id.img_wxcircle)
    ImageView img_wxcircle;
    @BindView(R.id.txt_close)
    TextView txt_close;

    private ResultHandler handler;

    public CustomShareDialog() {
    }

    /**
     * Shows the sheet over the activity. The handler receives the tapped share view.
     */
    public void show(Activity activity, ResultHandler handler) {
        this.handler = handler;
        createAndShowDialog(activity);
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.dialog_custom_share;
    }

    @Override
    protected ViewInitHandler initDialogView(Context context, final Dialog dialog, View view) {
        return new ViewInitHandler() {
            @Override
            public void execute() {
                View.OnClickListener shareListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closed first, so a handler that opens WeChat leaves no sheet behind.
                        dismiss(dialog);
                        if (handler != null) {
                            handler.handle(v);
                        }
                    }
                };
                txt_wechat.setOnClickListener(shareListener);
                img_wechat.setOnClickListener(shareListener);
                txt_wxcircle.setOnClickListener(shareListener);
                img_wxcircle.setOnClickListener(shareListener);
                txt_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss(dialog);
                    }
                });
            }
        };
    }

    public interface ResultHandler {
        void handle(View view);
    }
}
