/*
 * Shows a dialog holding a picture (video_play) and a close icon, and reports taps through an
 * optional CallBack. ActionSheetUtils gets the layout from geDialogLayout and the window animation
 * from initActionSheetLocation, and the init handler does nothing beyond keeping the context.
 * setImage loads a bitmap from a file path and scales it to four fifths of the screen width before
 * showing it, so the views must already be bound when it is called.
 */
package com.selvelin.cloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvelin.cloud.R;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.widget.ActionSheetUtils;
import com.jiamm.utils.CommonUtil;

/**
 * @Description: 弹出对话框
 */
public class LaunchWindowDialog extends ActionSheetUtils {

    /**
     * When false, the close icon does nothing: the dialog stays open and no callback runs.
     */
    private boolean canClose = true;
    @BindView(R.id.video_play)
    ImageView video_play;
    @BindView(R.id.video_close)
    ImageView video_close;

    private CallBack callBack;
    private String content;
    private boolean show;
    private Context context;

    public LaunchWindowDialog(CallBack callBack, String content, boolean show, boolean canClose) {
        this.callBack = callBack;
        this.content = content;
        this.show = show;
        this.canClose = canClose;
    }

    public LaunchWindowDialog(CallBack callBack, boolean canClose) {
        this.callBack = callBack;
        this.canClose = canClose;
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.jia_launch_window_dialog;
    }

    @Override
    public void initActionSheetLocation(Dialog dialog) {
        dialog.getWindow().setWindowAnimations(R.style.myDialogAnim); // 添加动画
    }

    @Override
    protected ViewInitHandler initDialogView(final Context context, final Dialog dialog, View view) {
        this.context = context;
        return new ViewInitHandler() {
            @Override
            public void execute() {
            }
        };
    }

    public void setImage(Context context, String path) {
        Bitmap bitmap = CommonUtil.getBitmapFromPath(path);
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        float bLDRaito = bHeight / (float) bWidth;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics point = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(point);
        // The integer arithmetic runs before the float conversion. A 1080 px wide screen gives
        // 864, and a 400 x 600 bitmap (ratio 1.5) becomes 864 x 1296; both scale factors come out
        // at 2.16, so the aspect ratio is kept.
        float dWidth = point.widthPixels * 4 / 5;
        float dHeight = dWidth * bLDRaito;
        float scaleW = dWidth / bWidth;
        float scaleH = dHeight / bHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bWidth, bHeight, matrix, true);
        video_play.setImageBitmap(bitmap);
    }

    @OnClick({R.id.video_close, R.id.video_play})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_close:
                // The close path dismisses first and then calls execute(1). The picture path below
                // calls execute() with no argument and always dismisses, whatever canClose says.
                if (canClose) {
                    dismiss(dialog);
                    if (callBack != null)
                        callBack.execute(1);
                }
                break;
            case R.id.video_play:
                if (callBack != null)
                    callBack.execute();
                dismiss(dialog);
                break;
        }
    }
}
