/*
 * A bottom-placed DialogFragment offers contact options and is opened through show(Activity,
 * CallBack), which stores the callback and then adds the fragment under the tag contract_dialog.
 * onCreateView inflates and binds the layout, and onActivityCreated sets window position values. A
 * tap on either contact option dismisses the dialog and passes the tapped view's id to the
 * callback; the close icon only dismisses.
 */
package com.selvelin.cloud.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.BaseActivity;
import com.selvelin.cloud.common.CallBack;

public class ContactDialog extends DialogFragment {


    private Unbinder unbinder;
    @BindView(R.id.txt_wechat)
    TextView txt_wechat;
    @BindView(R.id.txt_call_phone)
    TextView txt_call_phone;
    @BindView(R.id.img_close)
    ImageView img_close;


    /**
     * Held only in memory and set by show. It must be set before a contact option is tapped,
     * because onClick calls it directly.
     */
    private CallBack<String> callBack;

    private BaseActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is STYLE_NORMAL; the theme argument supplies the dialog animation style.
        setStyle(0,R.style.myDialogAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_dialog, container, false);
        // Binding here fills the three view fields and connects their clicks to onClick.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = -1000;
        params.gravity = Gravity.BOTTOM;
    }

    @OnClick({R.id.txt_call_phone, R.id.txt_wechat, R.id.img_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.txt_wechat:
            case R.id.txt_call_phone:
                dismiss();
                // The view id passed is R.id.txt_wechat or R.id.txt_call_phone, which lets the
                // callback tell which option was chosen.
                callBack.execute(v.getId());
                break;

        }
    }

    public void show(Activity context, CallBack<String> callBack) {
        this.callBack = callBack;
        this.show(context.getFragmentManager(), "contract_dialog");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
