/*
 * Lets the user add an extra quote item: a name picked on a separate selection screen and
 * delivered through setData, plus a typed quantity. Confirm checks both, fills a BaoJiaItemBean
 * and passes it to the click listener. The content view plays a modal-in animation on start.
 * dismissWithAnimation plays the modal-out animation, and the real dismiss runs only after that
 * animation ends.
 */
package com.selvelin.cloud.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.BaoJiaItemBean;
import com.selvelin.cloud.bean.BaoJiaTemplateBean;
import com.selvelin.cloud.listener.OnDialogClickListener;
import com.selvelin.cloud.listener.OptAnimationLoader;
import com.selvelin.cloud.toolkit.IntentUtil;
import com.jiamm.utils.ToastUtil;

public class AddOtherBaoJiaDialog extends Dialog implements View.OnClickListener {
    private Context context;

    TextView    titleText;//标题
    TextView    editName;//名称
    EditText    editNumber;//数量

    View        viewButtonLineHorizontal;//横线
    Button      confirmButton;//确定按钮
    View        viewButtonLine;
    Button      cancelButton;//取消按钮
    LinearLayout loading;
    LinearLayout layoutButton;//按钮

    private BaoJiaItemBean baoJiaItemModel;

    /**
     * Set only by setData; confirm refuses while it is null, even if the name field has text.
     */
    private BaoJiaTemplateBean.Quotation selectedData;//改造项选中的数据

    private OnDialogClickListener<BaoJiaItemBean> mClickListener;//点击回调
    private View mDialogView;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;

    /**
     * 初始化对象
     * @param context
     */
    public AddOtherBaoJiaDialog(Context context) {
        // The back key closes the dialog, but a touch outside it does not.
        super(context, R.style.alert_dialog);
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_in);
        mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_out);
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The real dismiss is posted to run after the animation callback returns, not
                // inside it.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Calls the base dismiss directly, which skips the animation.
                        AddOtherBaoJiaDialog.super.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.selvelin.cloud.R.layout.add_other_baojia_dialog);
        titleText = (TextView) findViewById(com.selvelin.cloud.R.id.title_text);
        editName = (TextView) findViewById(com.selvelin.cloud.R.id.edit_name);
        editNumber = (EditText) findViewById(com.selvelin.cloud.R.id.edit_number);

        viewButtonLineHorizontal = findViewById(com.selvelin.cloud.R.id.view_button_line_horizontal);
        confirmButton = (Button) findViewById(com.selvelin.cloud.R.id.confirm_button);
        viewButtonLine = findViewById(com.selvelin.cloud.R.id.view_button_line);
        cancelButton = (Button) findViewById(com.selvelin.cloud.R.id.cancel_button);
        layoutButton = (LinearLayout) findViewById(com.selvelin.cloud.R.id.layout_button);
        loading = (LinearLayout) findViewById(com.selvelin.cloud.R.id.loading);

        // The animations run on the window's content view, not on the whole decor.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        editName.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
    }

    public AddOtherBaoJiaDialog setClickListener(OnDialogClickListener<BaoJiaItemBean> baoJiaItemModelOnDialogClickListener) {
        mClickListener = baoJiaItemModelOnDialogClickListener;
        return this;
    }

    @Override
    protected void onStart() {
        // Runs each time the dialog starts, so every show plays the modal-in animation.
        mDialogView.startAnimation(mModalInAnim);
    }

    public void dismissWithAnimation() {
        mDialogView.startAnimation(mModalOutAnim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.selvelin.cloud.R.id.cancel_button://取消
                // The listener is told while the modal-out animation is still playing.
                dismissWithAnimation();
                if (mClickListener != null) {
                    mClickListener.onCancelClick(this);
                }
                break;
            case com.selvelin.cloud.R.id.confirm_button://确定
                {
                    if (mClickListener != null){
                        // The name field's hint doubles as the error message.
                        if(editName.getText().toString().trim().isEmpty() || selectedData == null) {
                            ToastUtil.showMessage(editName.getHint().toString());
                            return;
                        }
                        if(editNumber.getText().toString().trim().isEmpty()) {
                            ToastUtil.showMessage("请输入增项的数量");
                            return;
                        }
                        // Empty text was already rejected above, so the "0" fallback never applies
                        // here. Only a value equal to 0 is refused; e.g. "0.00" parses to 0, and
                        // text that is not a number, such as a lone ".", counts as 0.
                        double num;
                        try {
                            num = Double.parseDouble(editNumber.getText().toString().trim().isEmpty() ? "0" : editNumber.getText().toString().trim()) ;
                        } catch (NumberFormatException e) {
                            num = 0;
                        }
                        if (num == 0) {
                            ToastUtil.showMessage("数量必须大于0");
                            return;
                        }
                        // One bean is reused across confirms, so a listener that kept an earlier
                        // result sees it refilled.
                        if (baoJiaItemModel == null) {
                            baoJiaItemModel = new BaoJiaItemBean();
                        }
                        baoJiaItemModel.name = selectedData.getName();
                        baoJiaItemModel.id = selectedData.getId();
                        baoJiaItemModel.price = selectedData.getPrice();
                        // The trimmed text is stored, not the parsed number, so "2.50" stays
                        // "2.50".
                        baoJiaItemModel.num = editNumber.getText().toString().trim().isEmpty() ? "0" : editNumber.getText().toString().trim();
                        baoJiaItemModel.isCount = true;
                        dismissWithAnimation();
                        mClickListener.onConfirmClick(this, baoJiaItemModel);
                    } else {
                        // Without a listener, confirm closes the dialog with no checks.
                        dismissWithAnimation();
                    }
                    break;
                }
            case com.selvelin.cloud.R.id.edit_name:
                // context must be an Activity, or this cast fails.
                IntentUtil.getInstance().toSelectNeedItemActivity((Activity) context, -1, true, null, 3);
                break;
        }
    }

    /**
     * editName is only set in onCreate, so call this after the dialog has been created. A null
     * data throws.
     */
    public void setData(BaoJiaTemplateBean.Quotation data) {
        selectedData = data;
        editName.setText(data.getName());
    }
}
