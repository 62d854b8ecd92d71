/*
 * Lets the signed-in user view and edit a profile. Fields are filled first from the account cached
 * by AccountManager, then refreshed when the presenter delivers server data through
 * getUserInfo(bean). Pickers, a city screen and a style screen write their choices into the views,
 * and some also write into the user bean; submit gathers the views into a RequestUser and falls
 * back to the stored bean for empty fields. A new avatar goes from JMMPhotoManager through
 * JMMPhotoCallback, which shrinks and rewrites the file before upload, and uploadeDone posts to
 * MyHandler to redraw the image.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.selvelin.cloud.common.SPUtil;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerPersonallInfoComponent;
import com.selvelin.cloud.di.modules.PersonallInfoModule;
import com.selvelin.cloud.dialog.CustomDatePicker;
import com.selvelin.cloud.dialog.CustomTextPicker;
import com.selvelin.cloud.presenter.PersonallInfoContract;
import com.selvelin.cloud.presenter.PersonallInfoPersenter;
import com.selvelin.cloud.util.FormatUtils;
import com.selvelin.cloud.util.MyDataCenter;
import com.jiamm.bean.PhotoType;
import com.jiamm.imagenote.JMMPhotoManager;
import com.jiamm.utils.ToastUtil;
import com.shehuan.niv.NiceImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoActivity extends BaseActivity implements PersonallInfoContract.View, View.OnClickListener {

    @BindView(R.id.mjsdk_head_title)
    TextView mjsdk_head_title;
    @BindView(R.id.img_avatar)
    NiceImageView img_avatar;

    @BindView(R.id.txt_city)
    TextView txt_city;
    @BindView(R.id.edit_company)
    EditText edit_company;
    @BindView(R.id.edit_info)
    EditText edit_info;
    @BindView(R.id.layout_avatar)
    LinearLayout layout_avatar;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_experience)
    EditText edit_experience;
    @BindView(R.id.txt_style)
    TextView txt_style;

    @BindView(R.id.txt_hangye)
    TextView txt_hangye;
    private CustomTextPicker hangyeSelectDialog;
    /**
     * Fixed option list for the industry picker, built by a double-brace initializer (an anonymous
     * ArrayList subclass). The fourth entry keeps its trailing space, so that text is shown and
     * submitted with the space.
     */
    private static final List<String> hangyeSelectionItems = new ArrayList<String>(8) {{
        add("装修公司");
        add("材料供应商");
        add("工作室");
        add("地板 ");
        add("橱柜");
        add("壁纸");
        add("家具");
        add("网络平台");
    }};

    @BindView(R.id.txt_job)
    TextView txt_job;
    private CustomTextPicker jobSelectDialog;
    /**
     * Option list for the job picker; the fourth entry also carries a trailing space that becomes
     * part of the stored career text.
     */
    private static final List<String> jobSelectionItems = new ArrayList<String>(4) {{
        add("设计师");
        add("管理层");
        add("量房员");
        add("工长 ");
        add("项目经理");
    }};

    @BindView(R.id.txt_sex)
    TextView txt_sex;
    private CustomTextPicker sexSelectDialog;
    /**
     * Display order only; the sex handler derives the stored code from the chosen text, not from
     * its position here.
     */
    private static final List<String> sexSelectionItems = new ArrayList<String>(2) {{
        add("女");
        add("男");
    }};
    @BindView(R.id.txt_birthday)
    TextView txt_birthday;
    private CustomDatePicker birthdaySelectDialog;
    /**
     * Date part (yyyy-MM-dd) of the last birthday chosen in the picker.
     */
    private String startTimeStr;

    @BindView(R.id.txt_phone)
    TextView txt_phone;

    @Inject
    PersonallInfoPersenter persenter;
    /**
     * Working copy of the account. Pickers write into it directly, and submit falls back to it for
     * any field whose view is empty.
     */
    private UserInfoBean.ResultBean user;
    /**
     * Set only from the city screen's result; while these three are null, submit leaves the
     * matching RequestUser location fields unset.
     */
    private CityBean server_province;
    private CityBean server_city;
    private CityBean server_county;

    private static final List<String> styleSelectionItems = new ArrayList<String>(9) {
        {
            add("中式");
            add("现代");
            add("工业");
            add("田园");
            add("美式");
            add("欧式");
            add("北欧");
            add("简欧");
            add("地中海");
        }
    };
    private CustomTextPicker styleSelectDialog;
    /**
     * Request code for StyleListActivity, matched in onActivityResult.
     */
    private final int REQUEST_STYLE_CODE = 12;

    /**
     * Reads the cached account before onCreate so the screen can fill in before the network reply
     * arrives; headImg starts as the cached avatar URL.
     */
    public PersonalInfoActivity() {
        user = AccountManager.getInstance().getUser();
        headImg = user.getAvatar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jia_personal_info_activity);
        super.onCreate(savedInstanceState);
        // Binding needs the layout set above, so the annotated views exist from here on.
        ButterKnife.bind(this);
        // Injects persenter; this must come before initView, which calls the presenter through
        // getUserInfo().
        DaggerPersonallInfoComponent.builder()
                .personallInfoModule(new PersonallInfoModule(this))
                .netComponent(HHApplication.get(this).getNetComponent())
                .build().Inject(this);
        initView();
    }

    private void initView() {
        // The handler exists before the load listener or photo callback can post to it.
        myHandler = new MyHandler(this);
        photoManager.setPhotoReturn(this.mPhotoCallback);
        mjsdk_head_title.setText("编辑个人信息");
        // Starts the server fetch, then fills the views from cached data at once; the reply later
        // overwrites them through getUserInfo(bean).
        getUserInfo();
        refreshUserData();
        // If MyDataCenter already holds a decoded avatar it is shown and the application listener
        // is cleared; otherwise mImgLoadListener waits for the application to report that the
        // avatar has loaded.
        Bitmap mBitmap = MyDataCenter.getInstance().GetHeaderImg();
        if (null != mBitmap) {
            img_avatar.setImageBitmap(mBitmap);
            HHApplication.getInstance().setLoadListener(null);
        } else {
            //主要处理头像图片加载
            HHApplication.getInstance().setLoadListener(mImgLoadListener);
        }
    }

    private void refreshUserData() {
        txt_phone.setText(user.getPhone());
        edit_name.setText(user.getName());
        // Moves the cursor after the existing text; getName and getCorporation must be non-null
        // here.
        edit_name.setSelection(user.getName().length());
        txt_hangye.setText(user.getIndustry());
        edit_company.setText(user.getCorporation());
        edit_company.setSelection(user.getCorporation().length());
        // Code 1 shows the 男 label and 2 the 女 label; any other value leaves the view as it was.
        if (user.getSex() == 1)
            txt_sex.setText("男");
        else if (user.getSex() == 2)
            txt_sex.setText("女");
        if (!TextUtils.isEmpty(user.getBirdhday()))
            txt_birthday.setText(user.getBirdhday());
        if (!TextUtils.isEmpty(user.getCareer()))
            txt_job.setText(user.getCareer());
        if (!TextUtils.isEmpty(user.getSkillStyle()))
            txt_style.setText(user.getSkillStyle());
        // An experience of zero or less leaves the field blank, so submit then sends the stored
        // value.
        if (user.getExperance() > 0) {
            edit_experience.setText(String.valueOf(user.getExperance()));
        }
        txt_city.setText(getCityInfo());
        if (!TextUtils.isEmpty(user.getIntroduce()))
            edit_info.setText(user.getIntroduce());
    }

    /**
     * Turns the stored province, city and county codes into names using the JSON cached under the
     * CityList key. Provinces are looked up by code in province, cities in city[provinceCode], and
     * counties in county under provinceCode-cityCode. A missing code or entry gives an empty name
     * for that level; a parse failure returns an empty string.
     */
    private String getCityInfo() {
        try {
            JSONObject jsonObject = new JSONObject(SPUtil.getInstance(activity).getSP("CityList"));
            /**
             * 省
             */
            JSONObject province_CityObject = jsonObject.optJSONObject("province");
            String provinceName = "";
            if (province_CityObject != null) {
                if (!TextUtils.isEmpty(user.getServer_province()))
                    if (province_CityObject.has(user.getServer_province())) {
                        provinceName = province_CityObject.optString(user.getServer_province());
                    }
            }

            /**
             * 市
             */
            JSONObject city_CityObject = jsonObject.optJSONObject("city");
            JSONObject province_Object2 = city_CityObject.optJSONObject(user.getServer_province());
            String cityName = "";
            if (province_Object2 != null) {
                if (!TextUtils.isEmpty(user.getServer_city())) {
                    if (province_Object2.has(user.getServer_city())) {
                        cityName = province_Object2.optString(user.getServer_city());
                    }
                }
            }

            /**
             * 区
             */
            JSONObject countryJsonObject = jsonObject.optJSONObject("county");
            // County tables are keyed by both parent codes: province P and city C give the key
            // "P-C".
            JSONObject jsonObject2 = countryJsonObject.optJSONObject(user.getServer_province() + "-" + user.getServer_city());
            String countyName = "";
            if (jsonObject2 != null) {
                if (!TextUtils.isEmpty(user.getServer_county())) {
                    if (jsonObject2.has(user.getServer_county())) {
                        countyName = jsonObject2.optString(user.getServer_county());
                    }
                }
            }

            // The three parts are always space-separated, even when some are empty
            return provinceName + " " + cityName + " " + countyName;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Requests fresh data with the stored token plus package name and version name; the answer
     * arrives through getUserInfo(bean).
     */
    private void getUserInfo() {
        persenter.getUserInfo(AccountManager.getInstance().getToken(),
                Utils.getPackageName(), Utils.getVersionName());
    }

    /**
     * Presenter callback: replaces the working bean, persists it, and redraws fields and avatar
     * from the new URL. Anything typed before the reply is overwritten by refreshUserData.
     */
    @Override
    public void getUserInfo(UserInfoBean.ResultBean bean) {
        this.user = bean;
        AccountManager.getInstance().save(user);
        headImg = bean.getAvatar();
        refreshUserData();
        refreshHead();
    }

    /**
     * After a successful save: persists the returned bean, notifies local receivers with
     * action_update_userinfo, and closes with RESULT_OK.
     */
    @Override
    public void submitResbonse(UserInfoBean.ResultBean userInfoBean) {
        ToastUtil.showMessage("保存成功。");
        AccountManager.getInstance().save(userInfoBean);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_update_userinfo"));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Called after the avatar upload. The redraw is posted to myHandler as UPDATA_HEAD_IMG, so it
     * runs on that handler's looper instead of inside this callback.
     */
    @Override
    public void uploadeDone(UserInfoBean.ResultBean userInfoBean) {
        AccountManager.getInstance().save(userInfoBean);
        hideProgressDialog();
        ToastUtil.showMessage("头像上传成功");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_update_avatar"));
        myHandler.sendEmptyMessage(UPDATA_HEAD_IMG);
    }

    private void refreshHead() {
        Glide.with(this).load(headImg).apply(new RequestOptions().placeholder(R.drawable.jia_add_img)).into(img_avatar);
    }

    /**
     * One handler for every bound row. City and style open other screens for a result, using
     * request codes 22 and REQUEST_STYLE_CODE, which onActivityResult matches.
     */
    @Override
    @OnClick({R.id.ll_sex, R.id.ll_birthday, R.id.ll_job, R.id.ll_hangye,
            R.id.layout_avatar, R.id.ll_city, R.id.btn_submit, R.id.ll_style})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_avatar:
                photoManager.showCameraDialog(activity, PhotoType.PROFILE, false);
                break;
            case R.id.ll_sex:
                buildSexDialog(this);
                break;
            case R.id.ll_birthday:
                buildBirthdayDialog(this);
                break;
            case R.id.ll_job:
                buildJobDialog(this);
                break;
            case R.id.ll_hangye:
                buildHangyeDialog(this);
                break;
            case R.id.ll_city:

                Intent intent = new Intent(activity, SelectCityActivity.class);
                intent.putExtra("boolean_extra", true);
                activity.startActivityForResult(intent, 22);
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.ll_style:
                Intent intentStyle = new Intent(activity, StyleListActivity.class);
                if (user.getSkillStyle() != null) {
                    // Splits the stored styles on 、 to preselect them; an empty string gives an
                    // empty list, and a null one sends no extra at all.
                    List<String> styleReslut = Arrays.asList((!user.getSkillStyle().isEmpty()) ? user.getSkillStyle().split("、") : new String[]{});
                    intentStyle.putStringArrayListExtra("bean_extra", new ArrayList<String>(styleReslut));
                }
                startActivityForResult(intentStyle, REQUEST_STYLE_CODE);
                break;
        }
    }

    /**
     * Each field takes the view text when non-empty, otherwise the stored bean value; e.g. a blank
     * experience field sends user.getExperance(), while "5" sends 5. The introduction is sent as
     * typed even when empty, and location is included only after a city pick.
     */
    private void submit() {
        RequestUser requestUser = new RequestUser();
        requestUser.setCorporation(TextUtils.isEmpty(edit_company.getText().toString()) ? user.getCorporation() : edit_company.getText().toString());
        requestUser.setName(TextUtils.isEmpty(edit_name.getText().toString()) ? user.getName() : edit_name.getText().toString());
        requestUser.setCareer(TextUtils.isEmpty(txt_job.getText().toString()) ? user.getCareer() : txt_job.getText().toString());
        requestUser.setIndustry(TextUtils.isEmpty(txt_hangye.getText().toString()) ? user.getIndustry() : txt_hangye.getText().toString());
        if (server_province != null) {
            requestUser.setServer_province(server_province.getId());
            requestUser.setServer_provinceName(server_province.getName());
        }
        if (server_city != null) {
            requestUser.setServer_city(server_city.getId());
            requestUser.setServer_cityName(server_city.getName());
        }
        if (server_county != null) {
            requestUser.setServer_county(server_county.getId());
            requestUser.setServer_countyName(server_county.getName());
        }
        // Non-empty sex text becomes 1 when it equals 男 and 2 for any other text.
        requestUser.setSex(TextUtils.isEmpty(txt_sex.getText().toString()) ? user.getSex() : txt_sex.getText().toString().equals("男") ? 1 : 2);
        requestUser.setBirdhday(TextUtils.isEmpty(txt_birthday.getText().toString()) ? user.getBirdhday() : txt_birthday.getText().toString());
        // Integer.parseInt accepts only whole-number text here; anything else throws
        // NumberFormatException.
        requestUser.setExperance(TextUtils.isEmpty(edit_experience.getText().toString()) ? user.getExperance() : Integer.parseInt(edit_experience.getText().toString()));
        requestUser.setIntroduce(edit_info.getText().toString());
        requestUser.setSkillStyle(TextUtils.isEmpty(txt_style.getText().toString()) ? user.getSkillStyle() : txt_style.getText().toString());
        persenter.submitUser(requestUser);
    }

    /**
     * Each picker is built once on first use and reused; later calls only show it, preselecting
     * the current text when there is one.
     */
    private void buildSexDialog(BaseActivity activity) {
        if (sexSelectDialog == null) {
            sexSelectDialog = new CustomTextPicker(activity, new CustomTextPicker.ResultHandler() {
                @Override
                public void handle(TextView status, String showDay) {
                    txt_sex.setText(showDay);
                    // The stored code follows from the chosen text, matching the 1/2 mapping used
                    // by refreshUserData and submit.
                    if (txt_sex.getText().toString().equals("男"))
                        user.sex = 1;
                    else
                        user.sex = 2;
                }
            });
            sexSelectDialog.setContent(sexSelectionItems);
            sexSelectDialog.setTitle("性别");
            sexSelectDialog.setIsLoop(false);
        }
        if (txt_sex.getText().toString().isEmpty()) {
            sexSelectDialog.show(txt_sex);
        } else {
            sexSelectDialog.show(txt_sex, txt_sex.getText().toString());
        }
    }

    private void buildBirthdayDialog(BaseActivity activity) {
        if (birthdaySelectDialog == null) {
            // The selectable range runs from the start of 1960 to the current minute, fixed when
            // the dialog is first built.
            String startDay = "1960-01-01 00:00";
            String endDay = FormatUtils.DateFormatUtils.getString(new Date(), "yyyy-MM-dd HH:mm");
            birthdaySelectDialog = new CustomDatePicker(activity, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    // The picker returns date and time separated by a space; only the date is
                    // kept, so "1990-05-03 00:00" becomes "1990-05-03".
                    startTimeStr = time.split(" ")[0];
                    txt_birthday.setText(startTimeStr);
                    user.birdhday = startTimeStr;
                }
            }, startDay, endDay);
            birthdaySelectDialog.showSpecificTime(false);
            birthdaySelectDialog.setIsLoop(false);
            startTimeStr = FormatUtils.DateFormatUtils.getString(new Date(), "yyyy-MM-dd");
        }
        if (txt_birthday.getText().toString().isEmpty()) {
            birthdaySelectDialog.show("");
        } else {
            birthdaySelectDialog.show(txt_birthday.getText().toString());
        }

    }

    /**
     * Industry picker; a choice updates both the view and user.industry.
     */
    private void buildHangyeDialog(BaseActivity activity) {
        if (hangyeSelectDialog == null) {
            hangyeSelectDialog = new CustomTextPicker(activity, new CustomTextPicker.ResultHandler() {
                @Override
                public void handle(TextView status, String showDay) {
                    txt_hangye.setText(showDay);
                    user.industry = showDay;
                }
            });
            hangyeSelectDialog.setContent(hangyeSelectionItems);
            hangyeSelectDialog.setTitle("行业");
            hangyeSelectDialog.setIsLoop(false);
        }
        if (txt_hangye.getText().toString().isEmpty()) {
            hangyeSelectDialog.show(txt_hangye);
        } else {
            hangyeSelectDialog.show(txt_hangye, txt_hangye.getText().toString());
        }
    }

    /**
     * Job picker; a choice updates both the view and user.career.
     */
    private void buildJobDialog(BaseActivity activity) {
        if (jobSelectDialog == null) {
            jobSelectDialog = new CustomTextPicker(activity, new CustomTextPicker.ResultHandler() {
                @Override
                public void handle(TextView status, String showDay) {
                    txt_job.setText(showDay);
                    user.career = showDay;
                }
            });
            jobSelectDialog.setContent(jobSelectionItems);
            jobSelectDialog.setTitle("职业");
            jobSelectDialog.setIsLoop(false);
        }
        if (txt_job.getText().toString().isEmpty()) {
            jobSelectDialog.show(txt_job);
        } else {
            jobSelectDialog.show(txt_job, txt_job.getText().toString());
        }
    }

    /**
     * Single-choice picker over styleSelectionItems that writes the view and user.skillStyle.
     */
    private void buildStyleDialog(BaseActivity activity) {
        if (styleSelectDialog == null) {
            styleSelectDialog = new CustomTextPicker(activity, new CustomTextPicker.ResultHandler() {
                @Override
                public void handle(TextView status, String showText) {
                    txt_style.setText(showText);
                    user.skillStyle = showText;
                }
            });
            styleSelectDialog.setContent(styleSelectionItems);
            styleSelectDialog.setTitle("擅长风格");
            styleSelectDialog.setIsLoop(false);
        }
        if (txt_style.getText().toString().isEmpty()) {
            styleSelectDialog.show(txt_style);
        } else {
            styleSelectDialog.show(txt_style, txt_style.getText().toString());
        }
    }


    /**
     * Message codes handled by MyHandler.
     */
    private static final int UIMSG_HEADERIMG_LOADED = 0;
    private static final int UPDATA_HEAD_IMG = 1;
    private String headImg;

    /**
     * Receives a photo path from JMMPhotoManager. A decodable image is cached in MyDataCenter,
     * scaled by zoomImage with 600 by 600 bounds, and written back as PNG over the same file, so
     * the upload sends the scaled version. If writing fails the upload is skipped; if decoding
     * fails the original file is uploaded unchanged.
     */
    private class JMMPhotoCallback implements JMMPhotoManager.PhotoReturnInterface {
        // 拍照完毕的回调
        @Override
        public void onNewPhotoReturn(String inputPhotoPath) {

            String sourcePath = inputPhotoPath;
            Bitmap mBitmap = BitmapFactory.decodeFile(inputPhotoPath);
            if (mBitmap != null) {
                MyDataCenter.getInstance().SetHeaderBitmap(mBitmap);
                MyDataCenter mDataCenter = MyDataCenter.getInstance();
                Bitmap zoomBmp = mDataCenter.zoomImage(mBitmap, 600.0, 600.0);

                try (FileOutputStream out = new FileOutputStream(sourcePath)) {
                    zoomBmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            updataHeadImg(inputPhotoPath);
        }
    }

    private PersonalInfoActivity.MyHandler myHandler;

    private final JMMPhotoManager photoManager = new JMMPhotoManager();
    private final PersonalInfoActivity.JMMPhotoCallback mPhotoCallback = new PersonalInfoActivity.JMMPhotoCallback();

    /**
     * Registered with the application while the avatar is still loading; success is forwarded to
     * MyHandler, and failure does nothing.
     */
    private final HHApplication.HeaderImgLoadListener mImgLoadListener = new HHApplication.HeaderImgLoadListener() {
        @Override
        public void onSuccess() {
            myHandler.sendEmptyMessage(UIMSG_HEADERIMG_LOADED);
        }

        @Override
        public void onFailed() {
        }
    };

    /**
     * Static handler holding the activity weakly, so queued messages do not keep a finished
     * activity reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<PersonalInfoActivity> weakReference;

        public MyHandler(PersonalInfoActivity activity) {
            weakReference = new WeakReference<PersonalInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PersonalInfoActivity activity = weakReference.get();
            switch (msg.what) {
                case UIMSG_HEADERIMG_LOADED:
                    //主要处理头像图片加载
                    Bitmap mBitmap = MyDataCenter.getInstance().GetHeaderImg();
                    if (mBitmap != null) {
                        activity.img_avatar.setImageBitmap(mBitmap);
                    }
                    break;
                case UPDATA_HEAD_IMG:
                    activity.refreshHead();
                    break;
            }
        }
    }

    /**
     * Points headImg at the local file for the later redraw, then wraps the file as a form part
     * named avatar with filename head.png and hands the parts to the presenter; the result returns
     * through uploadeDone.
     */
    private void updataHeadImg(String inputPhotoPath) {
        headImg = "file://" + inputPhotoPath;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(inputPhotoPath);
        builder.addFormDataPart("avatar", "head.png", RequestBody.create(MediaType.parse("multipart/form-data"), file));
        List<MultipartBody.Part> parts = builder.build().parts();
        persenter.uploadeImage(parts);
    }

    /**
     * Routes results. Code 22 carries the chosen province, city and county beans and returns
     * early; 17 without data returns; REQUEST_STYLE_CODE with data replaces the style string.
     * Every other path, including the style one, ends by passing the result to photoManager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 22 && resultCode == RESULT_OK) {
            server_province = (CityBean) data.getSerializableExtra("bean_extra");
            server_city = (CityBean) data.getSerializableExtra("bean_extra2");
            server_county = (CityBean) data.getSerializableExtra("bean_extra3");
            // The label is rebuilt as the names joined by single spaces, skipping any level that
            // came back null.
            if (server_province != null) {
                txt_city.setText(server_province.getName());
            }
            if (server_city != null) {
                txt_city.append(" " + server_city.getName());
            }
            if (server_county != null) {
                txt_city.append(" " + server_county.getName());
            }
            return;
        } else if (requestCode == 17 && resultCode == RESULT_OK) {
            if (data == null)
                return;
        }
        if (requestCode == REQUEST_STYLE_CODE) {
            if (data == null)
                return;
            user.setSkillStyle(showStyle(data.getStringArrayListExtra("bean_extra")));
            txt_style.setText(user.getSkillStyle());
        }
        photoManager.onActivityResult(PhotoType.PROFILE, requestCode, resultCode, data, this);

    }

    /**
     * Joins styles with 、 and drops the trailing separator: [A, B] gives "A、B", and null or empty
     * input gives an empty string.
     */
    private String showStyle(List<String> styles) {
        StringBuilder builder = new StringBuilder();
        if (styles != null && styles.size() > 0) {
            for (String s : styles) {
                builder.append(s).append("、");
            }
            if (builder.length() > 0) {
                builder = new StringBuilder(builder.substring(0, builder.length() - 1));
            }
        }
        return builder.toString();
    }
}
