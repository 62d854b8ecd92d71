/*
 * Shows a poster built from two downloaded images. onCreate sizes the image view and starts the
 * background load; when it succeeds, the QR-code load starts; when that succeeds, both images are
 * composed onto a 1080x1920 bitmap together with the signed-in user's name and corporation. The
 * finished bitmap is kept in a field and must exist before the save and share buttons do anything.
 * Both buttons write it once to a file that they then reuse. Save offers to open that file through
 * a FileProvider URI, and share opens a dialog that sends the file's path to WeChat as a chat or
 * timeline message.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.PosterBean;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.common.GPActionCode;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.dialog.BaseDialog;
import com.selvelin.cloud.dialog.CustomShareDialog;
import com.selvelin.cloud.util.FormatUtil;
import com.selvelin.cloud.util.GPValues;
import com.selvelin.cloud.util.ImageLoaderUtil;
import com.jiamm.utils.ToastUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class PosterInfoActivity extends BaseActivity {
    @BindView(R.id.img_poster)
    ImageView img_poster;
    private PosterBean selectedPoster;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.btn_share)
    Button btn_share;
    /**
     * Composed poster. It stays null until both image loads succeed, and download and share return
     * at once while it is null.
     */
    private Bitmap bitmap;
    /**
     * Saved copy of the composed poster. It is written on the first save or share and reused after
     * that, so later clicks do not write it again.
     */
    private File file;
    /**
     * WeChat API client created in onCreate with the app id; both share methods send their
     * requests through it.
     */
    private IWXAPI wxapi;
    private CustomShareDialog customShareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate and ButterKnife.bind, so binding can find
        // img_poster and the two buttons in it.
        setContentView(R.layout.poster_get_customer_info_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        customShareDialog = new CustomShareDialog();
        wxapi = WXAPIFactory.createWXAPI(activity,GPActionCode.WeiXin_AppId);

        mjsdk_head_title.setText("海报详情");
        // Poster passed by the launching screen under "bean_extra". It must be present, because
        // getPosterImage reads its image URL straight away.
        selectedPoster = (PosterBean) getIntent().getSerializableExtra("bean_extra");
        DisplayMetrics dm = Utils.initScreenSize(activity);
        // The view's width is the screen width minus Utils.dip2px(activity, 128). The height
        // factor 1.777778 is about 1920/1080, matching the composed canvas; for example, a width
        // of 900 px gives a height of 1600 px.
        int width = dm.widthPixels - Utils.dip2px(activity, 128);
        img_poster.getLayoutParams().width = width;
        img_poster.getLayoutParams().height = (int) (width * 1.777778f);
        getPosterImage();
    }

    /**
     * The background loads first and the QR code loads only after it, so composition needs both.
     * The progress dialog shown here is hidden when the QR code completes or either load fails.
     */
    private void getPosterImage(){
        ImageLoaderUtil.getInstance().loadImage(selectedPoster.getImgSrc(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                showProgressDialog();
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                hideProgressDialog();
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                getCodeImage(bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * Second stage: loads the QR code for the signed-in user's id. On success it composes that
     * code with the background bitmap captured from the first stage.
     */
    private void getCodeImage(Bitmap posterBitmap){
        ImageLoaderUtil.getInstance().loadImage(String.format(GPValues.WXXCX_QR_CODE_URL, AccountManager.getInstance().getUser().id), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                hideProgressDialog();
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                hideProgressDialog();
                // The position and size fields arrive as strings and are parsed here. A value that
                // is not a plain integer makes Integer.parseInt throw NumberFormatException inside
                // this callback.
                initPoster(
                        posterBitmap
                        ,bitmap
                        ,Integer.parseInt(selectedPoster.getCompanyNameX())
                        ,Integer.parseInt(selectedPoster.getCompanyNameY())
                        ,Integer.parseInt(selectedPoster.getQrCodeX())
                        ,Integer.parseInt(selectedPoster.getQrCodeY())
                        ,Integer.parseInt(selectedPoster.getQrCodeSize())
                        ,Integer.parseInt(selectedPoster.getCompanyNameSize())
                        ,selectedPoster.getCompanyNameColor()
                        ,selectedPoster.getQrCodeColor()
                        ,selectedPoster.getQrCodeDesc());
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * Draws onto a fresh 1080x1920 ARGB_8888 bitmap, in this order: the background stretched to
     * fill it, the user's name and corporation as two text lines, the QR code scaled into a
     * square, and a centred description under it. All coordinates and sizes are pixels of that
     * 1080x1920 canvas, not of the screen or of the source images.
     */
    private void initPoster(Bitmap posterBitmap
            ,Bitmap qrCodeBitmap
            ,int companyNameX
            ,int companyNameY
            ,int qrCodeX
            ,int qrCodeY
            ,int qrCodeSize
            ,int companyNameSize
            ,String companyNameColor
            ,String qrCodeColor
            ,String qrCodeDesc){

        // r1 is the whole background and r2 the whole canvas, so the background is scaled to
        // exactly 1080x1920. r3 takes the top-left 480x480 area of the QR bitmap as its source.
        Rect r1=new Rect(0,0 ,posterBitmap.getWidth(), posterBitmap.getHeight());
        Rect r2=new Rect(0,0 ,1080,1920);//海报尺寸
        Rect r3=new Rect(0,0 ,480,480);

        // A square with side qrCodeSize and its top-left corner at (qrCodeX, qrCodeY). For
        // example, 700, 1400 and 300 cover x 700..1000 and y 1400..1700.
        Rect qrCodeDst=new Rect(qrCodeX,qrCodeY ,qrCodeX+qrCodeSize,qrCodeY+qrCodeSize);//二维码尺寸、位置

        Paint p1=new Paint(Paint.ANTI_ALIAS_FLAG);
        p1.setFilterBitmap(true);
        p1.setDither(true);

        Paint p2=new Paint(Paint.ANTI_ALIAS_FLAG);
        p2.setFilterBitmap(true);
        p2.setDither(true);

        Paint qrCodeDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        qrCodeDescPaint.setFilterBitmap(true);
        qrCodeDescPaint.setDither(true);
        // An empty colour falls back to white. Color.parseColor throws IllegalArgumentException
        // for a string it cannot parse.
        qrCodeColor = TextUtils.isEmpty(qrCodeColor) ? "#FFFFFF" : qrCodeColor;
        qrCodeDescPaint.setColor(Color.parseColor(qrCodeColor));
        // Integer division, so a QR size of 300 gives a text size of 37.
        int qrCodeDescTextSize = qrCodeSize / 8;
        qrCodeDescPaint.setTextSize(qrCodeDescTextSize);//二维码描述字体大小

        Paint companyNamePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        companyNamePaint.setFilterBitmap(true);
        companyNamePaint.setDither(true);
        companyNameColor = !TextUtils.isEmpty(companyNameColor) ? companyNameColor : "#FFFFFF";
        companyNamePaint.setColor(Color.parseColor(companyNameColor));
        companyNamePaint.setTextSize(companyNameSize);//姓名字体大小

        //设置位图生成
        bitmap=Bitmap.createBitmap(1080,1920,Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bitmap);//初始化画布

        // Name and corporation come from the current account. Empty or null values are drawn as
        // empty strings.
        String userName = AccountManager.getInstance().getUser().name;
        String corporation = AccountManager.getInstance().getUser().corporation;
        canvas.drawBitmap(posterBitmap,r1,r2,p1);//将背景图画到画布上
        canvas.drawText(TextUtils.isEmpty(userName) ? "" : userName, companyNameX, companyNameY, companyNamePaint);//姓名坐标
        // The corporation line sits 70 canvas pixels below the name's baseline, whatever
        // companyNameSize is.
        canvas.drawText(TextUtils.isEmpty(corporation) ? "" : corporation, companyNameX, companyNameY + 70, companyNamePaint);//单位坐标
        canvas.drawBitmap(qrCodeBitmap,r3,qrCodeDst,p2);//将二维码图画到画布上

        String desc = TextUtils.isEmpty(qrCodeDesc) ? "" : qrCodeDesc;
        float len = qrCodeDescPaint.measureText(desc);
        // The text is centred horizontally on the QR code, and its baseline sits one text size
        // below the QR's bottom edge. With qrCodeX 700, size 300 and a text 120 px wide, x = 700 +
        // 150 - 60 = 790 and the baseline is qrCodeY + 337.
        canvas.drawText(desc, (qrCodeX + qrCodeSize / 2) - len / 2, qrCodeY + qrCodeDescTextSize + qrCodeSize, qrCodeDescPaint);//二维码描述文字坐标
        canvas.save();
        canvas.restore();

        // FIT_XY stretches the 1080x1920 bitmap into the view, whose size set in onCreate keeps
        // nearly the same proportions.
        img_poster.setImageBitmap(bitmap);
        img_poster.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @OnClick({R.id.btn_save, R.id.btn_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                download();
                break;
            case R.id.btn_share:
                share();
                break;
        }
    }

    /**
     * Writes the poster on first use. If the file then exists, it shows a toast and a dialog with
     * the path, whose confirm action opens the image in an external viewer.
     */
    private void download() {
        if (bitmap == null)
            return;

        // This uses the same file name and cached field as share(), so whichever runs first writes
        // the file.
        if (file == null) {
            String filename = "my_poster_" + selectedPoster.getId() + ".jpg";
            file = FormatUtil.getInstance(activity).saveImage(bitmap, filename);
        }
        if (file.exists()) {
            ToastUtil.showMessage("下载成功");
            BaseDialog<File> dialog = new BaseDialog<File>(new CallBack<File>(){
                @Override
                public void execute(File file) {
                    super.execute(file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // 表示允许一个临时授权
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The authority must match a FileProvider declared for the app, or
                    // getUriForFile throws IllegalArgumentException. The content URI lets the
                    // viewer read the image without a raw file path.
                    intent.setDataAndType(FileProvider.getUriForFile(activity, "com.selvelin.cloud.fileprovider", file), "image/*");
                    startActivity(intent);
                }
            },"下载成功，路径：" + file.getAbsolutePath(),true);
            dialog.createAndShowDialog(activity);
            dialog.setData(file);
            dialog.setCancelText("取消");
            dialog.setConfirmText("打开文件");
        }
    }

    /**
     * Makes sure the file is on disk before the dialog opens, because both WeChat requests send
     * its absolute path rather than the bitmap.
     */
    private void share(){
        if (bitmap == null)
            return;

        if (file == null) {
            String filename = "my_poster_" + selectedPoster.getId() + ".jpg";
            file = FormatUtil.getInstance(activity).saveImage(bitmap, filename);
        }
        customShareDialog.show(activity,new CustomShareDialog.ResultHandler(){
            @Override
            public void handle(View view) {
                // Each icon and its label do the same thing; any other id is ignored.
                switch (view.getId()){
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

    //分享图片到微信
    private void shareWX(){
        // Only reached from share()'s dialog, after file has been set. It differs from
        // shareWXCircle only in the scene: a single chat here.
        WXImageObject imageObject =new WXImageObject();
        imageObject.imagePath = file.getAbsolutePath();
        WXMediaMessage mediaMessage =new WXMediaMessage();
        mediaMessage.mediaObject =imageObject;
        SendMessageToWX.Req req =new SendMessageToWX.Req();
        req.message = mediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

    //分享图片到微信朋友圈
    private void shareWXCircle(){
        WXImageObject imageObject =new WXImageObject();
        imageObject.imagePath = file.getAbsolutePath();
        WXMediaMessage mediaMessage =new WXMediaMessage();
        mediaMessage.mediaObject =imageObject;
        SendMessageToWX.Req req =new SendMessageToWX.Req();
        req.message = mediaMessage;
        // The timeline scene posts the image to the user's feed instead of a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxapi.sendReq(req);
    }
}
