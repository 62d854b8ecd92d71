/*
 * Shows the signed-in user's business card with a QR code fetched by user id, and lets the user
 * save the card as a JPEG or send it through the WeChat SDK. onCreate binds the views and reads
 * the user from AccountManager. initView then fills in the name, company and avatar, and starts an
 * asynchronous Glide load of the QR image into qrcodeBitmap. Both buttons are refused until that
 * load has set qrcodeBitmap. After that, each button captures layout_qrcode's drawing cache into
 * bitmap, which download() writes to disk and the share paths encode for WeChat.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.common.GPActionCode;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.dialog.BaseDialog;
import com.selvelin.cloud.dialog.CustomShareDialog;
import com.selvelin.cloud.widget.MyCircleImageView;
import com.jiamm.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

//个人名片二维码
public class BusinessCardActivity extends BaseActivity {

    @BindView(R.id.mjsdk_head_title)
    TextView mjsdk_head_title;

    @BindView(R.id.img_avatar)
    MyCircleImageView img_avatar;

    @BindView(R.id.txt_name)
    TextView txt_name;

    @BindView(R.id.txt_company)
    TextView txt_company;

    @BindView(R.id.img_qrcode)
    ImageView img_qrcode;

    @BindView(R.id.layout_qrcode)
    LinearLayout layout_qrcode;

    @BindView(R.id.btn_share)
    Button btn_share;

    @BindView(R.id.btn_download)
    Button btn_download;

    /**
     * Set only by the QR load callback and used as the gate for both buttons: non-null means the
     * QR image has arrived.
     */
    private Bitmap qrcodeBitmap;
    /**
     * Snapshot of layout_qrcode taken by download() or share(); the WeChat send methods read this
     * field, not qrcodeBitmap, so share() must run before them.
     */
    private Bitmap bitmap;
    private CustomShareDialog customShareDialog;
    /**
     * Created in initView with the app id from GPActionCode and used by both WeChat send methods.
     */
    private IWXAPI wxapi;
    /*微信分享*/

    private UserInfoBean.ResultBean userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it, and bind must come before initView, which writes to those fields.
        setContentView(R.layout.jia_my_business_card);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // initData runs first because initView reads userModel's fields, so AccountManager must
        // hold a user when this activity opens.
        initData();
        initView();
    }

    private void initData() {
        userModel = AccountManager.getInstance().getUser();
    }

    private void initView() {
        mjsdk_head_title.setText("个人名片二维码获客");
        wxapi= WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);
        customShareDialog=new CustomShareDialog();

        txt_name.setText(userModel.getName());
        txt_company.setText(userModel.getCorporation());
        Glide.with(this).load(userModel.getAvatar()).into(img_avatar);

        // The QR image address is built from the user's id, so an id of 42 yields a path ending in
        // /code/42.
        String  url = String.format("https://app.example/hh/xcx/cLogo/code/%s", userModel.getId());
        // The image is loaded as a Bitmap into a SimpleTarget so the raw bitmap can be kept in
        // qrcodeBitmap as well as shown.
        Glide.with(this)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Both the success and failure callbacks dismiss the progress dialog, so
                        // it closes whether or not the image arrives.
                        hideProgressDialog();
                        qrcodeBitmap = resource;

                        if (resource != null) {
                            img_qrcode.setImageBitmap(resource);
                        } else {
                            ToastUtil.showMessage("二维码加载失败，请稍候重试。");
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        hideProgressDialog();
                        ToastUtil.showMessage("二维码加载失败，请稍候重试。");
                    }
                });
    }

    @OnClick({R.id.btn_share, R.id.btn_download})
    public void onClick (View v) {
        // Both branches check qrcodeBitmap first; until the QR load succeeds, a toast is shown and
        // nothing is saved or shared.
        switch (v.getId()) {
            case R.id.btn_download:
            {
                if (qrcodeBitmap == null) {
                    ToastUtil.showMessage("你还没有生成二维码，无法分享。");
                    return;
                }

                download();
                break;
            }
            case R.id.btn_share:
            {
                if (qrcodeBitmap == null) {
                    ToastUtil.showMessage("你还没有生成二维码，无法分享。");
                    return;
                }

                share();
                break;
            }
        }

    }

    private void download()
    {
        // Enabling the drawing cache lets getDrawingCache return the layout as it is drawn, so the
        // saved file holds everything layout_qrcode shows, not only the raw QR image.
        layout_qrcode.setDrawingCacheEnabled(true);
        bitmap=layout_qrcode.getDrawingCache();

        // The file name carries the user's phone, so a phone of 13800000000 gives
        // my_qrcode_13800000000.jpg.
        Utils.savaBitmap(new File(Utils.getMySystemPath()), "my_qrcode_" + userModel.getPhone() + ".jpg", bitmap);

        final File file = new File(Utils.getMySystemPath() + "my_qrcode_" + userModel.getPhone() + ".jpg");
        // Success is judged only by whether the file exists afterwards, not by any result from
        // savaBitmap.
        if (file.exists()) {
            // On success a dialog reports the absolute path, and confirming it opens the image in
            // another app through ACTION_VIEW.
            BaseDialog baseDialog = new BaseDialog(new CallBack() {
                @Override
                public void execute() {
                    super.execute();
                    Intent share_intent = new Intent(Intent.ACTION_VIEW);//调用另一个app
                    share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //文件路径转Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //通过FileProvider创建一个content类型的Uri:
                        share_intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri uri = FileProvider.getUriForFile(activity, getPackageName() + ".fileprovider", file);
                        share_intent.setDataAndType(uri, "image/*");
                    } else {
                        // Before N, a plain file Uri is accepted by the viewing app.
                        share_intent.setDataAndType(Uri.fromFile(file), "image/*");
                    }
                    startActivity(share_intent);
                }
            }, "下载成功，路径为：" + file.getAbsolutePath(), true);
            baseDialog.createAndShowDialog(activity);
            baseDialog.setConfirmText("查看");
            baseDialog.setCancelText("关闭");
        }
        else {
            ToastUtil.showMessage("保存失败");
        }
    }

    private void share() {
        // The snapshot is taken before the dialog opens so shareWX and shareWXCircle find bitmap
        // already set.
        layout_qrcode.setDrawingCacheEnabled(true);
        bitmap = layout_qrcode.getDrawingCache();

        customShareDialog.show(this, new CustomShareDialog.ResultHandler() {
            @Override
            public void handle(View v) {
                // The icon and the label of each target lead to the same action; clicks on any
                // other view in the dialog are ignored.
                switch (v.getId()){
                    case R.id.img_wechat:
                    case R.id.txt_wechat:
                        shareWX();
                        break;
                    case R.id.img_wxcircle:
                    case R.id.txt_wxcircle:
                        shareWXCircle();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void shareWX() {
        WXImageObject wxImageObject = new WXImageObject();
        // The snapshot is converted to bytes by Utils.getBitmapContent and sent inline as the
        // image data.
        byte[] bytes = Utils.getBitmapContent(bitmap);
        wxImageObject.imageData = bytes;

        //2.创建 WXMediaMessage
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxImageObject;

        //3.创建Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = wxMediaMessage;
        // WXSceneSession sends the image to a chat; shareWXCircle builds the same request and
        // differs only in its scene.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        //4.调用api接口，发送数据到微信
        wxapi.sendReq(req);
    }

    private void shareWXCircle()
    {
        //1.初始化WXImageObject 和 WXMediaMessage 对象
        WXImageObject wxImageObject = new WXImageObject();
        byte[] bytes = Utils.getBitmapContent(bitmap);
        wxImageObject.imageData = bytes;

        //2.创建 WXMediaMessage
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxImageObject;

        //3.创建Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = wxMediaMessage;
        // WXSceneTimeline posts the image to the user's moments feed instead of a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        //4.调用api接口，发送数据到微信
        wxapi.sendReq(req);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears both bitmap references when the activity is destroyed.
        if (qrcodeBitmap != null) {
            qrcodeBitmap = null;
        }
        if (bitmap != null) {
            bitmap = null;
        }
    }
}
