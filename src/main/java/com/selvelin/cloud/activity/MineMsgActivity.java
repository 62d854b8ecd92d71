/*
 * Shows and edits the signed-in user's profile: name, industry, job, company, service region and
 * avatar. On create it fills the fields from the user cached in AccountManager, asks the presenter
 * for fresh user info, and shows the cached header bitmap or registers a listener that posts to
 * MyHandler once the bitmap loads. Industry and job come from fixed picker lists. The region comes
 * back from a city-selection screen through onActivityResult, and the avatar comes from the photo
 * manager, whose callback scales, rewrites and uploads the file. Confirm checks every field,
 * copies them into the cached user and a RequestUser, submits, saves and closes the screen.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.CityBean;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.bean.request.RequestUser;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerMineMsgComponent;
import com.selvelin.cloud.di.modules.MineMsgModule;
import com.selvelin.cloud.dialog.CustomTextPicker;
import com.selvelin.cloud.presenter.MineMsgContract;
import com.selvelin.cloud.presenter.MineMsgPresenter;
import com.selvelin.cloud.toolkit.IntentUtil;
import com.selvelin.cloud.util.EmptyUtils;
import com.selvelin.cloud.util.MyDataCenter;
import com.selvelin.cloud.widget.MyCircleImageView;
import com.jiamm.bean.PhotoType;
import com.jiamm.imagenote.JMMPhotoManager;
import com.jiamm.utils.StringUtils;
import com.jiamm.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements the contract's view so the presenter can hand getUserInfoResult and uploadeDone back
 * to this screen.
 */
public class MineMsgActivity extends BaseActivity implements MineMsgContract.View {
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.txt_city)
    TextView txt_city;
    @BindView(R.id.edt_hangye)
    TextView edt_hangye;
    @BindView(R.id.edt_job)
    TextView edt_job;
    @BindView(R.id.edt_company)
    TextView edt_company;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.iv_profile)
    MyCircleImageView iv_profile;
    /**
     * True when the screen is started with boolean_extra set. In that case the back arrow is
     * hidden and dispatchKeyEvent swallows back presses, so confirming is the way out.
     */
    private boolean back2exit;
    @Inject
    MineMsgPresenter presenter;
    /**
     * Read from AccountManager when the activity is constructed, before onCreate.
     * getUserInfoResult replaces it, and updateUser and uploadeDone change it in place.
     */
    private UserInfoBean.ResultBean user = AccountManager.getInstance().getUser();
    private String headImg = user.getAvatar();
    /**
     * Message what-codes posted to MyHandler.
     */
    private static final int UIMSG_HEADERIMG_LOADED = 0;
    private static final int UIMSG_HEADERIMG_CACHED = 1;
    private static final int SHOW_PROGRESS = 2;
    private static final int HIDE_PROGRESS = 3;

    private MyHandler mHandler;
    private JMMPhotoManager photoManager = new JMMPhotoManager();
    private JMMPhotoCallback mPhotoCallback = new JMMPhotoCallback();
    private CustomTextPicker hangyeSelectDialog, jobSelectDialog;
    /**
     * The region picked on the city-selection screen, each part null until a request-code-22
     * result arrives. updateUser writes only the non-null ids, so any part not picked keeps the
     * user's existing value.
     */
    private CityBean server_province;
    private CityBean server_city;
    private CityBean server_county;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate already runs with
        // the layout inflated.
        setContentView(R.layout.jia_mymsg_activity);
        super.onCreate(savedInstanceState);
        // Views must be bound before initView and initData touch them.
        ButterKnife.bind(this);
        // The Dagger component fills the presenter field. This must happen before initData,
        // because getUserInfo calls the presenter.
        DaggerMineMsgComponent
                .builder()
                .mineMsgModule(new MineMsgModule(this))
                .netComponent(HHApplication.get(this).getNetComponent())
                .build()
                .Inject(this);

        // initView runs first because it creates mHandler, which the load listener registered in
        // initData posts to.
        initView();
        initData();
    }

    private void initData() {
        // The request goes out first, and the cached user is painted right away while it is
        // pending.
        getUserInfo();
        refreshUserData();
        Bitmap bm = MyDataCenter.getInstance().GetHeaderImg();
        // If a header bitmap is already cached it is shown now and the application listener is
        // cleared. Otherwise mImgLoadListener waits for the load to finish.
        if (bm != null) {
            iv_profile.setImageBitmap(bm);
            HHApplication.getInstance().setLoadListener(null);
        } else {
            HHApplication.getInstance().setLoadListener(mImgLoadListener);
        }
    }

    private void initView() {
        photoManager.setPhotoReturn(mPhotoCallback);
        // 是否需要求返回键退出
        back2exit = activity.getIntent().getBooleanExtra("boolean_extra", false);
        if (back2exit) {
            mjsdk_nav_left.setVisibility(View.GONE);
            mjsdk_head_title.setText("完善信息");
        } else {
            mjsdk_nav_left.setVisibility(View.VISIBLE);
            mjsdk_head_title.setText("个人信息");
        }

        AccountManager.getInstance().setEditPersonalInfo(true);
        mHandler = new MyHandler(this);
    }

    /**
     * Routes taps. Confirm submits only when hasError finds nothing missing. City opens the
     * selection screen, industry and job open their pickers, and the avatar opens the photo
     * manager's camera dialog for a profile photo.
     */
    @OnClick({R.id.tv_confirm, R.id.txt_city, R.id.edt_hangye, R.id.edt_job, R.id.iv_profile})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                if (!hasError()) {
                    updateUser();
                }
                break;
            case R.id.txt_city:
                IntentUtil.getInstance().toSelectCityActivity(activity, true);
                break;
            case R.id.edt_hangye:
                buildHangyeDialog(this);
                break;
            case R.id.edt_job:
                buildJobDialog(this);
                break;
            case R.id.iv_profile:
                photoManager.showCameraDialog(activity, PhotoType.PROFILE, false);
                break;
        }
    }

    /**
     * 编辑完成更新用户信息
     */
    private void updateUser() {
        // The form is written into the cached user first, so the copy saved below matches what is
        // submitted.
        user.setName(StringUtils.getString(edt_name));
        user.setIndustry(StringUtils.getString(edt_hangye));
        user.setCareer(StringUtils.getString(edt_job));
        user.setCorporation(StringUtils.getString(edt_company));
        // 省市区
        if (server_province != null) {
            user.setServer_province(server_province.getId());
        }
        if (server_city != null) {
            user.setServer_city(server_city.getId());
        }
        if (server_county != null) {
            user.setServer_county(server_county.getId());
        }

        // RequestUser carries only the editable fields, and region ids only for parts picked
        // during this visit.
        RequestUser requestUser = new RequestUser();
        requestUser.setCorporation(user.getCorporation());
        requestUser.setName(user.getName());
        requestUser.setCareer(user.getCareer());
        requestUser.setIndustry(user.getIndustry());
        // 省市区
        if (server_province != null) {
            requestUser.setServer_province(server_province.getId());
        }
        if (server_city != null) {
            requestUser.setServer_city(server_city.getId());
        }
        if (server_county != null) {
            requestUser.setServer_county(server_county.getId());
        }

        // The token is sent here with a Bearer prefix, while getUserInfo passes it bare.
        presenter.submitUserInfo("Bearer " + AccountManager.getInstance().getToken(), requestUser);
        // 关闭编辑页
        AccountManager.getInstance().save(user);
        // MyHandler handles HIDE_PROGRESS by broadcasting action_update_userinfo and hiding the
        // progress dialog.
        mHandler.sendEmptyMessage(HIDE_PROGRESS);
        finish();
    }

    private void getUserInfo() {
        // Passes the raw token together with the app's package name and version name.
        presenter.getUserInfo(AccountManager.getInstance().getToken()
                , Utils.getPackageName()
                , Utils.getVersionName());
    }

    @Override
    public void getUserInfoResult(UserInfoBean.ResultBean model) {
        // Replaces the screen's user object and persists it, then repaints both the fields and the
        // avatar from it.
        user = model;
        AccountManager.getInstance().save(user);
        headImg = model.getAvatar();
        refreshUserData();
        refreshHead();
    }

    private void refreshUserData() {
        edt_name.setText(user.getName());
        edt_hangye.setText(user.getIndustry());
        edt_job.setText(user.getCareer());
        edt_company.setText(user.getCorporation());
        // The region text is shown only when all three names are non-empty. Otherwise txt_city
        // keeps its current text, and an empty one makes hasError reject the form.
        if (!TextUtils.isEmpty(user.getServer_provinceName())
                && !TextUtils.isEmpty(user.getServer_cityName())
                && !TextUtils.isEmpty(user.getServer_countyName())) {
            txt_city.setText(user.getServer_provinceName() + " " + user.getServer_cityName() + " " + user.getServer_countyName());
        }
    }

    /**
     * 主要判断信息是否填写完整
     */
    private boolean hasError() {
        // Checks name, industry, job, company and city in that order and stops at the first empty
        // one, toasting its message and returning true. For example, a filled name with a blank
        // industry shows only the industry message.
        if (EmptyUtils.isEmpty(StringUtils.getString(edt_name))) {
            ToastUtil.showMessage("请填写用户姓名");
            return true;
        }
        if (EmptyUtils.isEmpty(StringUtils.getString(edt_hangye))) {
            ToastUtil.showMessage("请填写行业");
            return true;
        }
        if (EmptyUtils.isEmpty(StringUtils.getString(edt_job))) {
            ToastUtil.showMessage("请填写职业");
            return true;
        }
        if (EmptyUtils.isEmpty(StringUtils.getString(edt_company))) {
            ToastUtil.showMessage("请填写公司");
            return true;
        }
        if (EmptyUtils.isEmpty(StringUtils.getString(txt_city))) {
            ToastUtil.showMessage("请选择服务城市");
            return true;
        }
        return false;
    }

    /**
     * 行业选择
     */
    private void buildHangyeDialog(BaseActivity cxt) {
        // The picker is built on first use and reused afterwards. Its handler copies the chosen
        // entry into edt_hangye.
        if (hangyeSelectDialog == null) {
            hangyeSelectDialog = new CustomTextPicker(cxt, new CustomTextPicker.ResultHandler() {
                @Override
                public void handle(TextView text, String content) {
                    edt_hangye.setText(content);
                }
            });
            hangyeSelectDialog.setContent(hangyeSelectionItems);
            hangyeSelectDialog.setTitle("行业");
            hangyeSelectDialog.setIsLoop(false);
        }

        // An empty field calls the one-argument show. Otherwise the field's current text is passed
        // as well.
        if (edt_hangye.getText().toString().isEmpty()) {
            hangyeSelectDialog.show(edt_hangye);
        } else {
            hangyeSelectDialog.show(edt_hangye, edt_hangye.getText().toString());
        }
    }

    /**
     * 职业选择
     */
    private void buildJobDialog(BaseActivity cxt) {
        // Uses the same build-once pattern as the industry picker, writing the chosen entry into
        // edt_job.
        if (jobSelectDialog == null) {
            jobSelectDialog = new CustomTextPicker(cxt, new CustomTextPicker.ResultHandler() {
                @Override
                public void handle(TextView text, String content) {
                    edt_job.setText(content);
                }
            });
            jobSelectDialog.setContent(jobSelectionItems);
            jobSelectDialog.setTitle("职业");
            jobSelectDialog.setIsLoop(false);
        }
        if (edt_job.getText().toString().isEmpty()) {
            jobSelectDialog.show(edt_job);
        } else {
            jobSelectDialog.show(edt_job, edt_job.getText().toString());
        }
    }


    /**
     * 行业选择
     */
    private static List<String> hangyeSelectionItems = new ArrayList<String>(8) {
        {
            // Double-brace initialisation: an anonymous ArrayList subclass adds its entries when
            // the class loads. Being static, the list is shared by every instance of this screen.
            add("装修公司");
            add("材料供应商");
            add("工作室");
            add("地板 ");
            add("橱柜");
            add("壁纸");
            add("家具");
            add("网络平台");
        }
    };

    /**
     * 职业选择
     */
    private static List<String> jobSelectionItems = new ArrayList<String>(4) {
        {
            // Same pattern as the industry list; this one feeds jobSelectDialog.
            add("设计师");
            add("管理层");
            add("量房员");
            add("工长 ");
        }
    };


    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the application's load listener so it stops posting to this screen's
        // handler, then finishes. Returning false leaves the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            HHApplication.getInstance().setLoadListener(null);
            this.finish();
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of back is swallowed, and only when back2exit is set; that also
        // keeps onKeyDown from running.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (back2exit) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 22 with OK carries province, city and county beans under three extras.
        // txt_city is rebuilt from the names joined by spaces, so province A, city B and county C
        // give "A B C".
        if (requestCode == 22 && resultCode == RESULT_OK) {
            server_province = (CityBean) data.getSerializableExtra("bean_extra");
            server_city = (CityBean) data.getSerializableExtra("bean_extra2");
            server_county = (CityBean) data.getSerializableExtra("bean_extra3");
            if (server_province != null) {
                txt_city.setText(server_province.getName());
            }
            if (server_city != null) {
                txt_city.append(" " + server_city.getName());
            }
            if (server_county != null) {
                txt_city.append(" " + server_county.getName());
            }
        } else if (requestCode == 17 && resultCode == RESULT_OK && data == null) {
            // nothing to handle
        } else {
            // Every other result, including code 17 when it carries data, goes to the photo
            // manager, which was given mPhotoCallback in initView.
            photoManager.onActivityResult(PhotoType.PROFILE, requestCode, resultCode, data, this);
        }
    }

    /**
     * 图片保存到本地后的回调处理
     */
    private class JMMPhotoCallback implements JMMPhotoManager.PhotoReturnInterface {

        @Override
        public void onNewPhotoReturn(String filePath) {
            // A decodable file is cached as the header bitmap, then scaled with zoomImage to 600
            // by 600 and written back over the same path as PNG, so the upload sends the scaled
            // image. A write failure returns before uploading, while an undecodable file is
            // uploaded unchanged.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap != null) {
                MyDataCenter.getInstance().SetHeaderBitmap(bitmap);
                Bitmap resultBmp = MyDataCenter.zoomImage(bitmap, 600.0, 600.0);
                try (FileOutputStream fileOutputStream = new FileOutputStream(filePath)) {
                    resultBmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
            // The screen switches to the local file here, so the refreshHead call in uploadeDone
            // shows this image rather than the server address.
            headImg = "file://" + filePath;
            // The progress dialog opened here is closed in uploadeDone.
            showProgressDialog("正在上传...");
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            File file = new File(filePath);
            // A multipart form with the part name avatar and the file name head.png; only its
            // parts list is handed to the presenter.
            builder.addFormDataPart("avatar", "head.png", RequestBody.create(MediaType.parse("multipart/form-data"), file));
            List<MultipartBody.Part> parts = builder.build().parts();
            presenter.uploadeImage(parts);

        }
    }

    @Override
    public void uploadeDone(UserInfoBean.ResultBean model) {
        // The server returns the new address in avatarUrl; it is copied into avatar before saving
        // so readers of avatar see it; the screen's own user keeps it too for the submit.
        model.setAvatar(model.avatarUrl);
        user.setAvatar(model.avatarUrl);
        AccountManager.getInstance().save(model);
        hideProgressDialog();
        ToastUtil.showMessage("头像上传成功");
        // The broadcast goes out after the save, so anything reading AccountManager on receipt
        // sees the new avatar.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_update_avatar"));
        // Loads headImg, which still holds the local file path set before the upload.
        refreshHead();
    }

    /**
     * Static, with only a weak reference to the activity, so queued messages do not keep a
     * finished screen alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MineMsgActivity> mmMineMsgActivity;

        public MyHandler(MineMsgActivity activity) {
            mmMineMsgActivity = new WeakReference<MineMsgActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the activity has been collected, every message is dropped.
            if (mmMineMsgActivity.get() == null) {
                return;
            }
            MineMsgActivity activity = mmMineMsgActivity.get();

            switch (msg.what) {
                case UIMSG_HEADERIMG_LOADED:
                    // The bitmap is read from MyDataCenter when the message is handled, not when
                    // it was posted.
                    Bitmap bm = MyDataCenter.getInstance().GetHeaderImg();
                    if (bm != null) {
                        activity.iv_profile.setImageBitmap(bm);
                    }
                    break;
                case SHOW_PROGRESS:
                    activity.showProgressDialog();
                    break;
                case HIDE_PROGRESS:
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_update_userinfo"));
                    activity.hideProgressDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Registered with HHApplication only while no header bitmap is cached. onSuccess just posts to
     * mHandler, so the image is set on the thread that created the handler. A failure leaves the
     * view unchanged.
     */
    private final HHApplication.HeaderImgLoadListener mImgLoadListener = new HHApplication.HeaderImgLoadListener() {
        @Override
        public void onSuccess() {
            mHandler.sendEmptyMessage(UIMSG_HEADERIMG_LOADED);
        }

        @Override
        public void onFailed() {
        }
    };

    private void refreshHead() {
        Glide.with(activity)
                .load(headImg)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.jia_add_img))
                .into(iv_profile);
    }
}
