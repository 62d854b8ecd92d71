/*
 * Bottom action sheet with a single order number field that passes the entered text to a callback
 * on confirm and closes on cancel. onClick checks the input through hasError first, so an empty
 * field never reaches the callback.
 */
package com.selvelin.cloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvelin.cloud.R;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.widget.ActionSheetUtils;
import com.jiamm.utils.EmptyUtils;
import com.jiamm.utils.StringUtils;
import com.jiamm.utils.ToastUtil;

public class SubmitOrderDialog extends ActionSheetUtils {
    @BindView(R.id.edt_orderid)
    EditText edt_orderid;

    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Empty input shows a toast and keeps the sheet open.
                if (hasError()) {
                    return;
                }
                // Dismissal happens only after the callback runs, so a null callback leaves the
                // sheet open on confirm.
                if (callBack != null) {
                    callBack.execute(StringUtils.getString(edt_orderid));
                    dismiss(dialog);
                }
                break;
            case R.id.tv_cancel:
                dismiss(dialog);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true, after a toast, only for empty text; any non-empty text passes unchecked.
     */
    private boolean hasError() {
        if (EmptyUtils.isEmpty(StringUtils.getString(edt_orderid))) {
            ToastUtil.showMessage("请填写订单号");
            return true;
        }
        return false;
    }

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.view_outside)
    View view_outside;

    private Context context;
    private CallBack callBack;

    public SubmitOrderDialog(CallBack<String> callBack) {
        this.callBack = callBack;
    }

    @Override
    protected ActionSheetUtils.ViewInitHandler initDialogView(final Context context, final Dialog dialog, View view) {
        this.context = context;
        return new ActionSheetUtils.ViewInitHandler() {
            @Override
            public void execute() {
            }
        };
    }

    @Override
    public void initActionSheetLocation(Dialog dialog) {
        // Only the window animation is set here.
        dialog.getWindow().setWindowAnimations(R.style.myDialogAnim);
    }

    @Override
    protected int geDialogLayout() {
        // The layout chosen here must contain every id bound to this class.
        return R.layout.dialog_submit_order;

    }
}
