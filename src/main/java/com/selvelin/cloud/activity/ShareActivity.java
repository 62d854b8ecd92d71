/*
 * Shows a house's share page as a QR code and shares it as a web link to the WEIXIN or
 * WEIXIN_CIRCLE platform through the Umeng share SDK. initView reads the house from the intent and
 * derives the share URL, the thumbnail URL and the share text. It sets the launcher icon as the
 * default thumbnail and starts a thread that downloads the real one. That thread and the click
 * handler share newBitmap, and whatever it holds at click time becomes the link's thumbnail. Share
 * results arrive through onActivityResult, and the QR bitmap is recycled in onDestroy.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.HouseModuleBean;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.bean.ThirdShareBean;
import com.selvelin.cloud.common.GPActionCode;
import com.selvelin.cloud.util.EmptyUtils;
import com.selvelin.cloud.util.LogUtil;
import com.selvelin.cloud.util.ZXingUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity {

    @BindView(R.id.iv_weixin)
    TextView iv_weixin;
    @BindView(R.id.iv_wechat)
    TextView iv_wechat;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.iv_jia_qr)
    ImageView iv_jia_qr;

    /**
     * QR image shown in iv_jia_qr; it is recycled and cleared in onDestroy.
     */
    private Bitmap bitmap;
    private String qrCodeUrl;

    private List<ThirdShareBean> labellist = new ArrayList<>();
    private String shareContent;
    /**
     * Share thumbnail, written by the download thread and read on the UI thread; volatile makes
     * the thread's replacement visible to later clicks.
     */
    private volatile Bitmap newBitmap;
    private String shareUrl;
    private String shareImg;
    private Bitmap mBitmap;
    private HousesBean.HouseBean houseBean;
    private String sNoteInfo;
    private HouseModuleBean fileBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jia_share_dialog);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The house extra is required, because the share URL, thumbnail URL, text and labels all
        // read from it; a null house makes the first getId call throw.
        houseBean = (HousesBean.HouseBean) activity.getIntent().getSerializableExtra("house");
        sNoteInfo = activity.getIntent().getStringExtra("string_extra");
        fileBean = (HouseModuleBean) activity.getIntent().getSerializableExtra("houseFile");

        shareUrl = String.format("https://share.example/pages/guidanceManual/appShare/index.html?houseId=%s", houseBean.getId());
        qrCodeUrl = shareUrl;
        // The house id and the fixed path segments after it are appended to GPActionCode.THUMBURL.
        shareImg = GPActionCode.THUMBURL + "/" + houseBean.getId() + "/200/200/31435b/ffffff";
        shareContent = houseBean.getVillage() + " " + houseBean.getBuildingNo() + "\n【量房档案】";

        mjsdk_nav_left.setVisibility(View.VISIBLE);
        mjsdk_head_title.setText("分享");
        mjsdk_nav_right_txt.setVisibility(View.INVISIBLE);

        tv_name.setText(String.format("%s %s", houseBean.getVillage(), houseBean.getBuildingNo()));
        tv_date.setText(String.format("日期：%s", houseBean.getCreatedAt()));
        // The launcher icon is the fallback thumbnail when the download fails or has not finished
        // by the time a share button is tapped.
        newBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher_app);
        //后台下载分享缩略图
        new Thread(connectNet).start();
        refreshQr();
    }

    /**
     * Replaces newBitmap only after a successful download; any exception, including one from
     * decoding, is printed and the icon stays.
     */
    private Runnable connectNet = new Runnable() {
        public void run() {
            try {
                byte[] data = getImage(shareImg);
                if (data != null) {
                    mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // The decoded image is drawn at the origin of a 200x200 canvas filled white. A
                    // 150x120 image leaves a white margin of 50 px on the right and 80 px at the
                    // bottom. Anything wider or taller than 200 is cropped.
                    Bitmap drawn = Bitmap.createBitmap(200, 200, mBitmap.getConfig());
                    Canvas canvas = new Canvas(drawn);
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(mBitmap, 0, 0, null);
                    // Assigned only after drawing finishes, so a click never sees a half-drawn
                    // bitmap.
                    newBitmap = drawn;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 联网读取图片
     **/
    public byte[] getImage(String path)
            throws Exception {
        // Fetches the body of path with GET and a 5000 ms connect timeout; it returns the bytes
        // only for HTTP 200 and null for any other code.
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        InputStream inStream = null;
        try {
            inStream = conn.getInputStream();
            if (conn.getResponseCode() == 200) {
                return readStream(inStream);
            }
            return null;
        } finally {
            // The nested finally makes disconnect run even when closing the stream throws.
            try {
                if (inStream != null) {
                    inStream.close();
                }
            } finally {
                conn.disconnect();
            }
        }
    }

    /**
     * Copies the stream into memory in 1024-byte chunks until read returns -1; a 2500-byte body
     * takes reads of 1024, 1024 and 452. It also closes inStream, so the close in getImage is a
     * second close.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        inStream.close();
        return outSteam.toByteArray();
    }

    /**
     * 刷新二维码
     */
    protected void refreshQr() {
        // No QR is drawn when the URL is empty.
        if (EmptyUtils.isEmpty(qrCodeUrl)) {
            return;
        }
        // Measuring with UNSPECIFIED specs gives the view's wanted size before layout has run,
        // since in onCreate it has no laid-out size yet; the QR is generated at exactly that size.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        iv_jia_qr.measure(width, height);
        int measuredHeight = iv_jia_qr.getMeasuredHeight();
        int measuredWidth = iv_jia_qr.getMeasuredWidth();
        // 获取二维码图片
        bitmap = ZXingUtils.createQRImage(qrCodeUrl, measuredWidth, measuredHeight);
        iv_jia_qr.setImageBitmap(bitmap);
    }

    @OnClick({R.id.iv_weixin, R.id.iv_wechat})
    public void onClick(View view) {
        LogUtil.trace("shareUrl:" + shareUrl);

        // The web media is rebuilt on every click so it picks up whatever newBitmap holds at that
        // moment.
        UMImage thumb = new UMImage(activity, newBitmap);
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle("荟量房" + "\n");
        web.setThumb(thumb);
        web.setDescription(shareContent);
        switch (view.getId()) {
            case R.id.iv_weixin://微信
                // Both cases share the same media and text and differ only in platform; each
                // listener shows a toast naming the platform and the outcome.
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(activity, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(activity, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(activity, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
                    }
                }).withText(shareContent).withMedia(web).share();
                break;
            case R.id.iv_wechat://微信朋友圈
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.e("TestFile", "xxxxxx key = onResult");
                        Toast.makeText(activity, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.e("TestFile", "xxxxxx key = onError");
                        Toast.makeText(activity, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.e("TestFile", "xxxxxx key = onCancel");
                        Toast.makeText(activity, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();

                    }
                }).withText(shareContent).withMedia(web).share();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK, which needs them to finish a share started from this
        // activity and fire the listeners.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling frees the QR bitmap's pixel memory once the screen is gone, and nulling the
        // field keeps it from being used again.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
