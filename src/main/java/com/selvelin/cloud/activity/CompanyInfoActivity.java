/*
 * Edits the user's company name, description and logo. initView fills the fields from the user
 * cached in AccountManager. Picking a logo goes through JMMPhotoManager, whose callback scales the
 * photo, rewrites it as PNG and records its path. Submitting either uploads that file first and
 * then submits the text from uploadeDone, or submits straight away. submitDone copies the text
 * into the cached user, saves it, broadcasts an update and closes with RESULT_OK.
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.bean.request.RequestUser;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerCompanyInfoComponent;
import com.selvelin.cloud.di.modules.CompanyInfoModule;
import com.selvelin.cloud.presenter.CompanyInfoContract;
import com.selvelin.cloud.presenter.CompanyInfoPresenter;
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

public class CompanyInfoActivity extends BaseActivity implements CompanyInfoContract.View {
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
    CompanyInfoPresenter presenter;

    /**
     * Logo URL from the last upload; it is cleared whenever a new photo is picked, so the next
     * submit uploads again.
     */
    private String logImg;
    /**
     * Object returned by AccountManager.getUser; submitDone writes the edits into it and saves it.
     */
    private UserInfoBean.ResultBean user;
    private final JMMPhotoManager photoManager = new JMMPhotoManager();
    private final JMMPhotoCallback mPhotoCallback = new JMMPhotoCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jia_edit_company_info_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        DaggerCompanyInfoComponent.builder()
                .companyInfoModule(new CompanyInfoModule(this))
                .netComponent(HHApplication.get(this).getNetComponent())
                .build().Inject(this);
        initView();
    }

    private void initView() {
        photoManager.setPhotoReturn(mPhotoCallback);

        mjsdk_head_title.setText("编辑公司信息");

        user = AccountManager.getInstance().getUser();
        // Null values on the cached user are shown as empty text.
        edit_introduction.setText(user.corporationDesc != null ? user.corporationDesc : "");
        txt_name.setText(user.getCorporation() != null ? user.getCorporation() : "");
        Glide.with(activity).load(user.corporationLogo).apply(new RequestOptions()
                .placeholder(R.drawable.jia_add_img)).into(img_logo);

    }

    @OnClick({
            R.id.layout_logo,
            R.id.btn_submit,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_logo:
                photoManager.showCameraDialog(activity, PhotoType.PROFILE, true);
                break;
            case R.id.btn_submit:
                // Only the name is required, and a name of only whitespace counts as empty; a
                // blank description is allowed.
                if (txt_name.getText().toString().trim().isEmpty()) {
                    ToastUtil.showMessage("请填写公司名称");
                    return;
                }
                // A newly picked logo is uploaded first, the info is submitted afterwards
                if (!TextUtils.isEmpty(headPath) && TextUtils.isEmpty(logImg)) {
                    // Upload first; uploadeDone then calls submit. Once logImg is set, later
                    // submits skip the upload until another photo is picked.
                    updataLogoImg();
                } else {
                    submit();
                }
                break;
        }
    }

    private void submit() {
        // Only name and description go into this request; the logo file is sent separately by
        // updataLogoImg.
        RequestUser requestUser = new RequestUser();
        requestUser.setCorporation(txt_name.getText().toString());
        requestUser.setCorporationDesc(edit_introduction.getText().toString());
        presenter.submitUserInfo(requestUser);
    }

    private void updataLogoImg() {

        // The file at headPath is sent as a single form part named corporationLogo with a fixed
        // file name.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(headPath);
        builder.addFormDataPart("corporationLogo", "corporationLogo.png", RequestBody.create(MediaType.parse("multipart/form-data"), file));
        List<MultipartBody.Part> parts = builder.build().parts();
        presenter.uploadeImage(parts);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the photo manager, which reports new photos through the
        // callback set in initView.
        photoManager.onActivityResult(PhotoType.PROFILE, requestCode, resultCode, data, this);
    }

    private class JMMPhotoCallback implements JMMPhotoManager.PhotoReturnInterface {
        @Override
        public void onNewPhotoReturn(final String tmpPath) {
            Bitmap photoResize = BitmapFactory.decodeFile(tmpPath);
            if (photoResize != null) {
                MyDataCenter.getInstance().SetHeaderBitmap(photoResize);
                double width = 600;
                double height = 600;
                Bitmap bitmap = MyDataCenter.getInstance().zoomImage(photoResize, width, height);
                FileOutputStream b;
                try {
                    b = new FileOutputStream(tmpPath);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, b);// 把数据写入文件
                    b.flush();
                    b.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            headPath = tmpPath;
            logImg = null;
            img_logo.setImageBitmap(photoResize);
        }
    }

    /**
     * A non-empty headPath together with an empty logImg is what makes the submit button upload
     * before submitting.
     */
    private String headPath;

    /**
     * Stores the returned logo URL in logImg and on the cached user, then calls submit, so one tap
     * sends two requests.
     */
    @Override
    public void uploadeDone(UserInfoBean.ResultBean result) {
        hideProgressDialog();
        logImg = result.corporationLogo;
        user.corporationLogo = logImg;
        submit();
    }

    /**
     * The result argument is ignored. The cached user is updated from the text fields, saved, and
     * announced through the action_update_userinfo broadcast.
     */
    @Override
    public void submitDone(UserInfoBean.ResultBean result) {
        user.setCorporation(txt_name.getText().toString());
        user.corporationDesc = edit_introduction.getText().toString();
        AccountManager.getInstance().save(user);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_update_userinfo"));
        setResult(RESULT_OK);
        finish();
    }
}
