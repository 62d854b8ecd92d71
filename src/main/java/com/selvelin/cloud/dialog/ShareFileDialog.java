/*
 * Bottom action sheet that asks for a share account, pre-filling it with a phone number saved in
 * SharedPreferences and handing the entered text to a String callback on confirm. initDialogView
 * opens the preferences and returns a handler that fills the field, and onClick checks the input
 * through hasError before calling the callback. Cancel closes the sheet at once.
 */
package com.selvelin.cloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvelin.cloud.R;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.util.GPValues;
import com.selvelin.cloud.widget.ActionSheetUtils;
import com.jiamm.utils.EmptyUtils;
import com.jiamm.utils.StringUtils;
import com.jiamm.utils.ToastUtil;

public class ShareFileDialog extends ActionSheetUtils{
    @BindView(R.id.edt_shareaccount)
    EditText edt_shareaccount;

    @OnClick({R.id.tv_cancel,R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Empty input shows a toast and leaves the sheet open so the user can correct it.
                if (hasError()){
                    return;
                }
                // The sheet is dismissed only after the callback runs, so with a null callback
                // confirm leaves it open.
                if (callBack!=null){
                    callBack.execute(StringUtils.getString(edt_shareaccount));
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
     * Returns true, after showing a toast, only when the text is empty; any non-empty text passes,
     * with no format check.
     */
    private boolean hasError(){
        if (EmptyUtils.isEmpty(StringUtils.getString(edt_shareaccount))){
            ToastUtil.showMessage("请填写手机号");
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
    private SharedPreferences preferences;
    private CallBack<String> callBack;
    public ShareFileDialog(CallBack<String> callBack) {
        this.callBack =callBack;
    }

    @Override
    protected ViewInitHandler initDialogView(final Context context, final Dialog dialog, View view) {
        this.context = context;
        // The preferences file opened here and the key read below share the same name,
        // GPValues.JIA_PHONE.
        preferences = this.context.getSharedPreferences(GPValues.JIA_PHONE, Context.MODE_PRIVATE);
        return new ViewInitHandler() {
            @Override
            public void execute() {
                String hint = context.getResources().getString(R.string.jia_sharefile_hint);
                // The hint doubles as the default value, so an absent entry yields the hint
                // itself.
                String mobile = preferences.getString(GPValues.JIA_PHONE, hint);
                // Example: with nothing stored, mobile equals the hint, so the field keeps its
                // hint and stays empty; any stored value that contains the hint text takes this
                // branch too.
                if (mobile.contains(hint)){
                    edt_shareaccount.setHint(hint);
                }else {
                    edt_shareaccount.setText(mobile);
                }
            }
        };
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.jia_sharefile_dialog;
    }

    @Override
    public void initActionSheetLocation(Dialog dialog) {
        // Only the window animation is set here, and the sheet's position is left as is.
        dialog.getWindow().setWindowAnimations(R.style.myDialogAnim);
    }

}
