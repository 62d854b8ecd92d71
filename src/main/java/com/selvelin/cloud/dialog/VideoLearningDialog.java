/*
 * Shows a sheet with play and close actions and a toggle made of two icons, video_agree and
 * video_ignore. Each toggle click hides one icon and shows the other. Tapping the header, the
 * title or either icon flips the pair. Play and close both dismiss the sheet. When video_agree is
 * showing, they clear the video pop flag in AccountManager before calling the callback: play calls
 * execute() and close calls execute(1).
 */
package com.selvelin.cloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvelin.cloud.R;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.widget.ActionSheetUtils;

public class VideoLearningDialog extends ActionSheetUtils {

    @BindView(R.id.video_agree)
    ImageView video_agree;
    @BindView(R.id.video_play)
    ImageView video_play;
    @BindView(R.id.video_ignore)
    ImageView video_ignore;
    @BindView(R.id.video_close)
    ImageView video_close;
    @BindView(R.id.layout_head)
    LinearLayout layout_head;
    @BindView(R.id.txt_title)
    TextView txt_title;

    private CallBack callBack;

    public VideoLearningDialog(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Returns a handler that does nothing, so the views keep whatever state the layout gives them.
     */
    @Override
    protected ViewInitHandler initDialogView(Context context, Dialog dialog, View rootView) {
        return new ViewInitHandler() {
            @Override
            public void execute() {
            }
        };
    }

    @OnClick({R.id.layout_head, R.id.txt_title, R.id.video_agree, R.id.video_play, R.id.video_ignore, R.id.video_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_head:
            case R.id.txt_title:
                // The header and the title act as one shared toggle: the visible icon is hidden
                // and the other is shown.
                if (video_agree.getVisibility() == View.VISIBLE) {
                    video_ignore.setVisibility(View.VISIBLE);
                    video_agree.setVisibility(View.GONE);
                } else {
                    video_ignore.setVisibility(View.GONE);
                    video_agree.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.video_play:
                // Without a callback, play still dismisses the sheet but leaves the flag alone,
                // while close clears the flag in either case.
                if (callBack != null) {
                    if (video_agree.getVisibility() == View.VISIBLE) {
                        AccountManager.getInstance().setVideoPopFlag(false);
                    }
                    callBack.execute();
                }
                dismiss(dialog);
                break;
            case R.id.video_agree:
                video_ignore.setVisibility(View.VISIBLE);
                video_agree.setVisibility(View.GONE);
                break;
            case R.id.video_ignore:
                video_ignore.setVisibility(View.GONE);
                video_agree.setVisibility(View.VISIBLE);
                break;
            case R.id.video_close:
                if (video_agree.getVisibility() == View.VISIBLE) {
                    AccountManager.getInstance().setVideoPopFlag(false);
                }
                if (callBack != null) {
                    callBack.execute(1);
                }
                dismiss(dialog);
                break;
        }
    }

    /**
     * Overrides the parent without calling it, so only the window animation style is applied.
     */
    @Override
    public void initActionSheetLocation(Dialog dialog) {
        dialog.getWindow().setWindowAnimations(R.style.myDialogAnim);
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.jia_video_learning_dialog;
    }
}
