/*
 * Shows the QR code image and village name of one selected community, and lets the user open a
 * screen to pick another code, save the framed code as a JPEG, or share a link with it over
 * WeChat. The community list arrives through a constructor, setData or showView; listComplete and
 * updata choose the current community, and showTowCode draws its name and loads its code image
 * with Glide. Drawing touches the bound views, so any data call that draws needs onCreateView to
 * have run first. Share and download both pass check() first, then capture img_code_frame's
 * drawing cache into the bitmap field, which the two WeChat senders scale into a thumbnail.
 */
package com.selvelin.cloud.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.MarketCodeChangeActivity;
import com.selvelin.cloud.bean.CommunityBean;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.common.GPActionCode;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.dialog.CustomShareDialog;
import com.selvelin.cloud.presenter.MarketCodeFmContract;
import com.selvelin.cloud.presenter.MarketCodeFmPresenter;
import com.selvelin.cloud.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

public class MarketingCodeFragment extends BaseFragment implements MarketCodeFmContract.View, View.OnClickListener {

    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.img_qrcode)
    ImageView img_qrcode;
    @BindView(R.id.layout_qrcode)
    LinearLayout layout_qrcode;
    @BindView(R.id.img_code_frame)
    LinearLayout img_code_frame;
    @BindView(R.id.btn_share)
    Button btn_share;
    @BindView(R.id.btn_download)
    Button btn_download;
    @BindView(R.id.changeCode)
    Button changeCode;
    @BindView(R.id.example_icon)
    ImageView example_icon;
    /**
     * Assigned by MarketingCodeFragment_MembersInjector.injectPresenter, which writes the field
     * directly; that is why it is not private.
     */
    @Inject
    MarketCodeFmPresenter presenter;
    private Bitmap qrcodeBitmap;
    private Unbinder unbinder;
    /**
     * Logged-in user read once in onActivityCreated; download uses its phone number in the saved
     * file name.
     */
    private UserInfoBean.ResultBean userModel;
    /**
     * Current selection; null until a non-empty list arrives or updata is called, and check()
     * blocks share and download while it is null.
     */
    private CommunityBean communityBean;
    private List<CommunityBean> communityBeans;
    /**
     * Latest capture of img_code_frame; share() sets it before the dialog opens so shareWX and
     * shareWXCircle can scale it.
     */
    private Bitmap bitmap;
    /**
     * WeChat API handle created in onActivityCreated and used by both share senders.
     */
    private IWXAPI wxapi;

    public MarketingCodeFragment() {
    }

    /**
     * The list is only stored here; nothing is drawn until onActivityCreated, because the views
     * are not bound yet.
     */
    public MarketingCodeFragment(List<CommunityBean> communityBeans) {
        this.communityBeans = communityBeans;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.jia_explode_two_code, container, false);
        // Fills the @BindView fields through MarketingCodeFragment_ViewBinding; the returned
        // Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userModel = AccountManager.getInstance().getUser();
        // Created before the listeners are set, so a share tap can never reach a null wxapi.
        wxapi = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);
        initListener();
        // Runs last, once the views are bound, so a list passed to the constructor is drawn
        // straight away.
        listComplete();
    }

    private void initListener() {
        changeCode.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btn_download.setOnClickListener(this);
    }

    /**
     * An existing selection is kept, so after updata picks, say, the third community, a new list
     * from showView still shows that third one instead of resetting to the first. With a null or
     * empty list nothing is drawn and the selection stays as it was.
     */
    private void listComplete() {
        if (communityBeans != null && communityBeans.size() > 0) {
            if (communityBean == null) {
                communityBean = communityBeans.get(0);
            }
            showTowCode();
        }
    }

    /**
     * Unlike listComplete this always switches to the first entry; an empty list makes get(0)
     * throw IndexOutOfBoundsException.
     */
    public void setData(List<CommunityBean> datas) {
        this.communityBeans = datas;
        updata(communityBeans.get(0));
    }

    /**
     * Replaces the selection even when the bean is not in communityBeans, then redraws at once.
     */
    public void updata(CommunityBean bean) {
        this.communityBean = bean;
        showTowCode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields through the binding's unbind, which throws if the bindings
        // were already cleared.
        unbinder.unbind();
    }

    /**
     * Presenter callback; it goes through listComplete, so a selection the user already made
     * survives the refresh.
     */
    @Override
    public void showView(List<CommunityBean> datas) {
        this.communityBeans = datas;
        listComplete();
    }

    /**
     * Needs communityBean non-null and the views bound; Glide.with(this) ties the image request to
     * this fragment's lifecycle, and the placeholder shows until the code image loads.
     */
    private void showTowCode() {
        txt_name.setText(communityBean.getVillage());
        Glide.with(this).load(communityBean.getVillageCodeUrl())
                .apply(new RequestOptions().placeholder(R.drawable.jia_hosue_deflaut))
                .into(img_qrcode);
    }

    /**
     * The null test comes first so getHouseNum is never called on null. A house count of zero or
     * less also blocks, with a toast saying no floor plan has been created yet.
     */
    private boolean check() {
        if (communityBean == null) {
            ToastUtil.showMessage("你还没有生成二维码，无法分享。");
            return false;
        }
        if (communityBean.getHouseNum() <= 0) {
            ToastUtil.showMessage("你还没有创建户型，无法分享。");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changeCode://换二维码
                Intent intent = new Intent(activity, MarketCodeChangeActivity.class);
                // The cast needs the list to be a Serializable implementation such as ArrayList,
                // otherwise it throws ClassCastException.
                intent.putExtra("bean_extra", (Serializable) communityBeans);
                // Started from the activity: its request-25 branch hands the pick to this fragment.
                activity.startActivityForResult(intent, 25);
                break;
            case R.id.btn_share:
                if (check())
                    share();
                break;
            case R.id.btn_download:
                if (check())
                    download();
                break;
        }
    }

    /**
     * Saves the captured frame as my_two_code_<phone>.jpg under Utils.getMySystemPath(). The
     * existence check builds its path by plain concatenation, so it only finds the saved file when
     * that path ends with a separator.
     */
    private void download() {
        img_code_frame.setDrawingCacheEnabled(true);
        bitmap = img_code_frame.getDrawingCache();
        Utils.savaBitmap(new File(Utils.getMySystemPath()), "my_two_code_" + userModel.getPhone() + ".jpg", bitmap);
        File file = new File(Utils.getMySystemPath() + "my_two_code_" + userModel.getPhone() + ".jpg");
        if (file.exists()) {
            ToastUtil.showMessage("保存成功");
        } else {
            ToastUtil.showMessage("保存失败");
        }
    }

    /**
     * The frame is captured before the dialog opens. In the handler, the icon and the label of
     * each target lead to the same sender, and any other id is ignored.
     */
    private void share() {
        img_code_frame.setDrawingCacheEnabled(true);
        bitmap = img_code_frame.getDrawingCache();
        CustomShareDialog shareDialog = new CustomShareDialog();
        shareDialog.show(activity, new CustomShareDialog.ResultHandler() {
            @Override
            public void handle(View v) {
                switch (v.getId()) {
                    case R.id.img_wechat:
                    case R.id.txt_wechat:
                        shareWX();
                        break;
                    case R.id.img_wxcircle:
                    case R.id.txt_wxcircle:
                        shareWXCircle();
                        break;
                }
            }
        });
    }

    //微信分享
    private void shareWX() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = String.format("https://share.example/pages/guidanceManual/marketing/index.html?villageId=%s&userId=%s",
                communityBean.getId(), AccountManager.getInstance().getUser().getId());
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "家装指导手册 ";
        msg.description = "您家户型的“装修报告”，避免装修踩坑，点击进入即可获取。";
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
        msg.thumbData = Utils.getBitmapContent(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

    //微信朋友圈分享
    private void shareWXCircle() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = String.format("https://share.example/pages/guidanceManual/marketing/index.html?villageId=%s&userId=%s",
                communityBean.getId(), AccountManager.getInstance().getUser().getId());
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "您家户型的“装修报告”，避免装修踩坑，点击进入即可获取。 ";
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
        msg.thumbData = Utils.getBitmapContent(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxapi.sendReq(req);
    }
}
