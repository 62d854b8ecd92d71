/*
 * Shows a payment sheet with a price, a header image and a pay button, and hands payment to the
 * WeChat Open SDK. The init handler creates the IWXAPI and fills in the price and header height,
 * so api exists only once that handler has run. A pay tap dismisses the sheet and then uses the
 * stored WXPayResponse if there is one, otherwise it goes through order(). A close tap dismisses
 * the sheet and stops the application's location service.
 */
package com.selvelin.cloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.BaseActivity;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.common.GPActionCode;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.response.WXPayResponse;
import com.selvelin.cloud.util.LogUtil;
import com.selvelin.cloud.widget.ActionSheetUtils;
import com.jiamm.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @Description: 弹出对话框
 */
public class PayFeeLayoutDialog extends ActionSheetUtils {


    @BindView(R.id.txt_price)
    TextView txt_price;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.img_head)
    ImageView img_head;

    private CallBack callBack;
    private double payPrice;
    private String houseId;
    private Context context;
    private WXPayResponse wxPay;
    private IWXAPI api;

    public PayFeeLayoutDialog(CallBack<String> callBack, String houseId, double payPrice) {
        this.callBack = callBack;
        this.payPrice = payPrice;
        this.houseId = houseId;
    }


    @Override
    protected ViewInitHandler initDialogView(final Context context, final Dialog dialog, View view) {
        this.context = context;
        return new ViewInitHandler() {
            @Override
            public void execute() {
                api = WXAPIFactory.createWXAPI(context, GPActionCode.WeiXin_AppId);
                LogUtil.trace("JiaPayCloudRendererDialog APPID = " + GPActionCode.WeiXin_AppId);
                // The price uses Java's default double-to-string formatting, so a price of 99
                // shows as "￥99.0元".
                txt_price.setText("￥" + payPrice + "元");
                // The header height is (screen width minus 50 dp) / 2.52. On a 1080 px screen
                // where 50 dp is 150 px, this gives 930 / 2.52 ≈ 369.05, and the int cast makes it
                // 369. The context is cast to BaseActivity, so the dialog must be opened from one.
                int centerWidth = (int) ((Utils.initScreenSize((BaseActivity) context).widthPixels - Utils.dip2px((BaseActivity) context, 50)) / 2.52f);
                img_head.getLayoutParams().height = centerWidth;
            }
        };
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.jia_pay_fee_layout_dialog;
    }

    @Override
    public void initActionSheetLocation(Dialog dialog) {
        dialog.getWindow().setWindowAnimations(R.style.myDialogAnim); // 添加动画
    }

    @OnClick({R.id.btn_pay, R.id.img_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay: // 支付
                dismiss(dialog);
                // The sheet is dismissed before payment starts, so the pay step runs without the
                // sheet on screen.
                if (wxPay == null) order(); else pay(wxPay);
                break;
            case R.id.img_close: // 关闭
                dismiss(dialog);
                HHApplication.getInstance().StopLocationService();
                break;
        }
    }

    private void order() {
    }

    /**
     * Copies each field of the response into a PayReq. checkArgs validates the request locally; if
     * it fails, the user sees a toast and the callback receives "fail".
     */
    private void pay(WXPayResponse wxPay) {
        PayReq req = new PayReq();
        req.appId = wxPay.appid;
        req.partnerId = wxPay.partnerid;
        req.prepayId = wxPay.prepayid;
        req.nonceStr = wxPay.noncestr;
        req.timeStamp = wxPay.timestamp;
        req.packageValue = wxPay.packageValue;
        req.sign = wxPay.sign;
        if (req.checkArgs()) {
            ToastUtil.showMessage("正在调起微信支付...");
        } else {
            ToastUtil.showMessage("下单失败。");
            callBack.execute("fail");
        }
        api.sendReq(req);
    }
}
