/*
 * Lets the user edit the company name, description and logo. initView fills the form from the
 * cached account user; tapping the logo opens a photo dialog whose result reaches
 * JMMPhotoCallback, which shrinks the image in place and records its path. Submit either sends the
 * text straight to the presenter or first uploads the new logo, with uploadeDone then sending the
 * text. submitDone saves the edits in AccountManager, broadcasts an update and closes with
 * RESULT_OK.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.bean.request.RequestUser;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerEditCompanyInfoComponent;
import com.selvelin.cloud.di.modules.EditCompanyInfoModule;
import com.selvelin.cloud.presenter.EditCompanyInfoContract;
import com.selvelin.cloud.presenter.EditCompanyInfoPresenter;
import com.selvelin.cloud.util.MyDataCenter;
import com.selvelin.cloud.widget.MyCircleImageView;
import com.jiamm.bean.PhotoType;
import com.jiamm.imagenote.JMMPhotoManager;
import com.jiamm.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditCompanyInfoActivity extends BaseActivity implements View.OnClickListener, EditCompanyInfoContract.View {
    @BindView(R.id.layout_logo)
    LinearLayout layout_logo;
    @BindView(R.id.txt_name)
    EditText txt_name;
    @BindView(R.id.img_logo)
    MyCircleImageView img_logo;
    @BindView(R.id.edit_introduction)
    EditText edit_introduction;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @Inject
    EditCompanyInfoPresenter presenter;

    /**
     * Cached account user, updated and saved back once the server accepts the change.
     */
    private UserInfoBean.ResultBean user;
    private JMMPhotoManager photoManager = new JMMPhotoManager();
    private JMMPhotoManager.PhotoReturnInterface mPhotoCallback = new JMMPhotoCallback();
    /**
     * headPath is the local file of the newly picked logo; logImg holds the logo value returned by
     * the upload and is reset to null on each new pick, so it tells whether headPath still needs
     * uploading.
     */
    private String headPath;
    private String logImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before injection and initView, because initView writes into the bound
        // views.
        setContentView(R.layout.jia_edit_company_info_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        DaggerEditCompanyInfoComponent.builder().editCompanyInfoModule(new EditCompanyInfoModule(this))
                .netComponent(HHApplication.get(this).getNetComponent()).build().Inject(this);
        initView();
    }

    private void initView() {
        photoManager.setPhotoReturn(mPhotoCallback);
        mjsdk_head_title.setText("编辑公司信息");
        user = AccountManager.getInstance().getUser();
        edit_introduction.setText(user.getCorporationDesc() != null ? user.getCorporationDesc() : "");
        txt_name.setText(user.getCorporation() != null ? user.getCorporation() : "");
        // Loads the stored logo, showing the add-image drawable while it loads.
        Glide.with(activity).load(user.getCorporationLogo())
                .apply(new RequestOptions().placeholder(R.drawable.jia_add_img)).into(img_logo);
        layout_logo.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_logo: {
                photoManager.showCameraDialog(activity, PhotoType.PROFILE, true);
                break;
            }
            case R.id.btn_submit: {
                // Only the name is required; a blank or whitespace-only name stops here before any
                // request.
                if (txt_name.getText().toString().trim().isEmpty()) {
                    ToastUtil.showMessage("请填写公司名称");
                    return;
                }
                showProgressDialog();
                // Example: after picking a photo, headPath is set and logImg is null, so the logo
                // is uploaded first; if the upload succeeded but the text submit is retried,
                // logImg is non-empty and the upload is skipped. With no photo picked, the text
                // goes directly.
                if (TextUtils.isEmpty(headPath) || !TextUtils.isEmpty(logImg)) {
                    submit();
                } else
                    updataLogoImg();

                break;
            }
        }

    }

    private void submit() {
        // Only name and description are sent here; the logo travels in the separate multipart
        // upload.
        RequestUser user = new RequestUser();
        user.setCorporation(txt_name.getText().toString());
        user.setCorporationDesc(edit_introduction.getText().toString());
        presenter.submitUserInfo(user);
    }

    private void updataLogoImg() {
        // Builds one form part named corporationLogo that carries the picked file, and passes only
        // the parts list to the presenter.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(headPath);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("corporationLogo", file.getName(), body);
        List<MultipartBody.Part> parts = builder.build().parts();
        presenter.uploadeImage(parts);
    }

    @Override
    public void uploadeDone(UserInfoBean.ResultBean userInfo) {
        hideProgressDialog();
        // Keeping the uploaded logo lets a later retry skip the upload, and it is copied into the
        // cached user before the text submit.
        logImg = userInfo.getCorporationLogo();
        user.setCorporationLogo(logImg);
        submit();
    }

    @Override
    public void submitDone(UserInfoBean.ResultBean userInfo) {
        // The cached user takes its values from the form, not from the returned userInfo.
        user.setCorporation(txt_name.getText().toString());
        user.setCorporationDesc(edit_introduction.getText().toString());
        AccountManager.getInstance().save(user);
        // Receivers registered for this local action are told that the user info changed.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_update_userinfo"));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoManager.onActivityResult(PhotoType.PROFILE, requestCode, resultCode, data, this);
    }

    class JMMPhotoCallback implements JMMPhotoManager.PhotoReturnInterface {
        @Override
        public void onNewPhotoReturn(String path) {
            // A file that cannot be decoded skips the resize but is still taken as the new logo
            // path.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                FileOutputStream fileOutputStream;
                MyDataCenter.getInstance().SetHeaderBitmap(bitmap);
                // The resized bitmap overwrites the picked file as PNG, so the upload sends the
                // smaller image; on a write error the method returns without adopting the path.
                Bitmap newBitmap = MyDataCenter.zoomImage(bitmap, 600,
                        600);
                try {
                    fileOutputStream = new FileOutputStream(path);
                    newBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // The file changed on disk under the same path, so Glide's memory cache is cleared to
            // keep it from showing the old image.
            Glide.get(activity).clearMemory();
            headPath = path;
            logImg = null;
            Glide.with(activity).load("file://" + path)
                    .apply(new RequestOptions().placeholder(R.drawable.jia_add_img)).into(img_logo);
        }
    }
}
