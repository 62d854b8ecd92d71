/*
 * A bottom-sheet dialog shows a message with either a cancel-and-confirm row or a single confirm
 * row, and reports the user's choice through a CallBack. geDialogLayout names the layout resource
 * for the ActionSheetUtils base, and the handler returned by initDialogView fills in the message
 * and chooses the visible row from the show flag. Taps on the bound buttons reach onClick. Cancel
 * reports with an extra argument 1 and confirm reports without it, and the bean given to setData
 * is passed along whenever it is non-null.
 */
package com.selvelin.cloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvelin.cloud.R;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.widget.ActionSheetUtils;

public class BaseDialog<T> extends ActionSheetUtils implements View.OnClickListener {


    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.txt_title)
    TextView txt_title;

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_confirm2)
    TextView tv_confirm2;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.ly_bottom)
    LinearLayout ly_bottom;
    @BindView(R.id.ly_confirm)
    LinearLayout ly_confirm;

    private CallBack callBack;

    private String content;

    /**
     * When true, the two-button row ly_bottom is shown and the single confirm row ly_confirm is
     * hidden; when false, the reverse.
     */
    private boolean show;

    /**
     * Optional payload. When it is non-null, the callback is called through the execute overload
     * that takes it.
     */
    private T bean;

    public BaseDialog(CallBack<T> callBack, String content, boolean show) {
        this.callBack = callBack;
        this.content = content;
        this.show = show;
    }

    @Override
    protected ViewInitHandler initDialogView(Context context, final Dialog dialog, View view) {
        return new ViewInitHandler() {
            @Override
            public void execute() {
                tv_content.setText(content);
                if (show) {
                    ly_bottom.setVisibility(View.VISIBLE);
                    ly_confirm.setVisibility(View.GONE);
                } else {
                    ly_bottom.setVisibility(View.GONE);
                    ly_confirm.setVisibility(View.VISIBLE);
                }

            }
        };
    }

    /**
     * Returns this, so the call can be chained after the constructor.
     */
    public BaseDialog setData(T bean) {
        this.bean = bean;
        return this;
    }
    @Override
    public void initActionSheetLocation(Dialog dialog) {
        dialog.getWindow().setWindowAnimations(R.style.myDialogAnim);
    }

    /**
     * This setter and the three below write straight into bound views, so the views must be bound
     * before any of them is called.
     */
    public void setTitleText(String title) {
        txt_title.setText(title);
    }

    public void setConfirmText(String text) {
        tv_confirm.setText(text);
    }

    public void setConfirm2Text(String text) {
        tv_confirm2.setText(text);
    }

    public void setCancelText(String text) {
        tv_cancel.setText(text);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm, R.id.tv_confirm2})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Cancel dismisses before calling back and adds the argument 1, which is how a
            // callback tells cancel from confirm. For example, with a bean set, cancel calls
            // execute(bean, 1) and confirm calls execute(bean).
            case R.id.tv_cancel:
                dismiss(dialog);
                if (callBack != null) {
                    if(bean!=null) {
                        callBack.execute(bean,1);
                    }else{
                        callBack.execute(1);
                    }
                }
                break;
            case R.id.tv_confirm:
            // Both confirm buttons act the same. Here the callback runs before dismiss, the
            // reverse of the cancel branch.
            case R.id.tv_confirm2:
                if (callBack != null) {
                    if(bean!=null) {
                        callBack.execute(bean);
                    }else{
                        callBack.execute();
                    }
                }
                dismiss(dialog);
                break;
        }
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.jia_base_dialog;
    }
}
