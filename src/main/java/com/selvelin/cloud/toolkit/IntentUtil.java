/*
 * Collects the app's screen navigation in one shared helper. Each method builds an explicit Intent
 * for one screen, attaches arguments under fixed string keys, and starts it either plainly or for
 * a result. Receiving screens must read the same key strings with the same value types, because
 * nothing here checks that they match. Several methods share request codes, such as 22 for city
 * selection and 18 for the share and other-info screens, so a caller's onActivityResult tells
 * those results apart only by the code. One method also records state outside the Intent, in
 * AccountManager or on the application object.
 */
package com.selvelin.cloud.toolkit;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.activity.AddBaoJiaTemplateActivity;
import com.selvelin.cloud.activity.AreaListActivity;
import com.selvelin.cloud.activity.BannerActivity;
import com.selvelin.cloud.activity.BaoJiaActivity;
import com.selvelin.cloud.activity.BaoJiaInfoActivity;
import com.selvelin.cloud.activity.BaseActivity;
import com.selvelin.cloud.activity.DistributionBoxSettingActivity;
import com.selvelin.cloud.activity.DrawingActivity;
import com.selvelin.cloud.activity.EditNeedActivity;
import com.selvelin.cloud.activity.EditNeedInfoActivity;
import com.selvelin.cloud.activity.HomeActivity;
import com.selvelin.cloud.activity.HouseOtherInfoActivity;
import com.selvelin.cloud.activity.HousePhotoActivity;
import com.selvelin.cloud.activity.HydroelectricDetailedActivity;
import com.selvelin.cloud.activity.LauWindowActivity;
import com.selvelin.cloud.activity.LaunchWindowActivity;
import com.selvelin.cloud.activity.LoginActivity;
import com.selvelin.cloud.activity.MaterialCalculateActivity;
import com.selvelin.cloud.activity.MeasureHouseListActivity;
import com.selvelin.cloud.activity.MineMsgActivity;
import com.selvelin.cloud.activity.NeedReportByRoomActivity;
import com.selvelin.cloud.activity.NormalWebActivity;
import com.selvelin.cloud.activity.SelectCityActivity;
import com.selvelin.cloud.activity.SelectNeedItemActivity;
import com.selvelin.cloud.activity.ShareActivity;
import com.selvelin.cloud.activity.SosHelpActivity;
import com.selvelin.cloud.activity.VideoPlayHelpActivity;
import com.selvelin.cloud.bean.HouseModuleBean;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.bean.NeedItemBean;
import com.selvelin.cloud.bean.ReportNeedModel;
import com.selvelin.cloud.common.manager.AccountManager;

import java.util.ArrayList;

public class IntentUtil {
    /**
     * Created on the first getInstance call and reused afterwards. The helper keeps no other
     * state, so every caller gets the same stateless object.
     */
    private static IntentUtil instance;

    public static IntentUtil getInstance() {
        if (instance == null)
            instance = new IntentUtil();
        return instance;
    }

    /*
     * 通用跳转
     * */
    public void startActivity(Activity activity, Class<? extends Activity> clazz) {
        // Generic launch with no extras, for screens that need no arguments.
        Intent intent = new Intent(activity, clazz);
        activity.startActivity(intent);
    }

    public void startActivityForResult(Activity activity, Class<? extends Activity> clazz, int requestCode) {
        Intent intent = new Intent(activity, clazz);
        // The result comes back to the given activity's onActivityResult under the requestCode the
        // caller supplies.
        activity.startActivityForResult(intent, requestCode);
    }

    public void startService(Activity activity, Class<? extends Service> clazz) {
        Intent intent = new Intent(activity, clazz);
        activity.startService(intent);
    }

    /**
     * Puts all four values under generic keys. The banner screen must read boolean_extra,
     * int_extra2, string_extra and string_extra2 with matching types.
     */
    public void toBannerActivity(Activity activity, boolean boolean_extra, int int_extra2, String string_extra, String string_extra2) {
        Intent intent = new Intent(activity, BannerActivity.class);
        intent.putExtra("boolean_extra", boolean_extra);
        intent.putExtra("int_extra2", int_extra2);
        intent.putExtra("string_extra", string_extra);
        intent.putExtra("string_extra2", string_extra2);
        activity.startActivity(intent);
    }

    /*
     * 登录页面
     * */
    public void toLoginActivity(Activity activity) {
        startActivity(activity, LoginActivity.class);
    }

    /**
     * Uses the same four keys as toBannerActivity.
     */
    public void toHomeActivity(Activity activity, boolean boolean_extra, int int_extra2, String string_extra, String string_extra2) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("boolean_extra", boolean_extra);
        intent.putExtra("int_extra2", int_extra2);
        intent.putExtra("string_extra", string_extra);
        intent.putExtra("string_extra2", string_extra2);
        activity.startActivity(intent);
    }

    /**
     * Takes any Context and passes no extras, so the home screen sees every extra key as absent
     * and falls back to its own defaults.
     */
    public void toHomeActivity(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    /*
     * 公共webView页面
     * */
    public void toNormalWebActivity(Activity activity, int int_extra, String string_extra) {
        // int_extra and string_extra are the only arguments the web screen gets from here.
        Intent intent = new Intent(activity, NormalWebActivity.class);
        intent.putExtra("int_extra", int_extra);
        intent.putExtra("string_extra", string_extra);
        activity.startActivity(intent);
    }

    /*
     * 选择城市页面
     * */
    public void toSelectCityActivity(Activity activity, boolean boolean_extra) {
        Intent intent = new Intent(activity, SelectCityActivity.class);
        intent.putExtra("boolean_extra", boolean_extra);
        // Uses request code 22, the same as toSelectCityActivityForResult. That overload differs
        // only in leaving boolean_extra unset.
        activity.startActivityForResult(intent, 22);
    }

    public void toSosHelpActivity(Activity activity, String sos_url) {
        // Stores the URL in AccountManager before launching, so it stays available there as well
        // as in the sos_url extra.
        AccountManager.getInstance().setSosHelpUrl(sos_url);
        Intent intent = new Intent(activity, SosHelpActivity.class);
        intent.putExtra("sos_url", sos_url);
        activity.startActivity(intent);
    }

    /*
     * 选择城市页面
     * */
    public void toSelectCityActivityForResult(Activity activity) {
        Intent intent = new Intent(activity, SelectCityActivity.class);
        activity.startActivityForResult(intent, 22);
    }

    /*
     * 量房列表页面
     * */
    public void toMeasureHouseListActivity(Activity activity, HousesBean.HouseBean bean_extra, String titleName, String optionType) {
        Intent intent = new Intent(activity, MeasureHouseListActivity.class);
        intent.putExtra("bean_extra", bean_extra);
        intent.putExtra("titleName", titleName);
        intent.putExtra("optionType", optionType);
        // optionType must not be null, because equals is called on it. "selectedToActivityResult"
        // returns under code 23, and "selectedMoreHouse" or "selectedMoreHouseToSubmit" return
        // under code 27. Any other value, for example "view", starts the screen with no result.
        if (optionType.equals("selectedToActivityResult")) {
            activity.startActivityForResult(intent, 23);
        } else if (optionType.equals("selectedMoreHouse") || optionType.equals("selectedMoreHouseToSubmit")) {
            activity.startActivityForResult(intent, 27);
        } else {
            activity.startActivity(intent);
        }
        // Runs after the launch and casts the caller to BaseActivity, so a caller of another
        // Activity type throws ClassCastException even though the screen was already started.
        HHApplication.getInstance().setCurrActivity((BaseActivity) activity);
    }

    public void toVideoPlayHelpActivity(Activity activity, String video_url) {
        Intent intent = new Intent(activity, VideoPlayHelpActivity.class);
        intent.putExtra("video_url", video_url);
        activity.startActivity(intent);
    }

    /*
     * 省份列表页面
     * */
    public void toAreaListActivity(Activity activity, String string_extra, int int_extra) {
        Intent intent = new Intent(activity, AreaListActivity.class);
        intent.putExtra("string_extra", string_extra);
        intent.putExtra("int_extra", int_extra);
        activity.startActivity(intent);
    }

    /*
     * 绘制图纸页面
     * */
    public void toDrawingActivity(Activity activity, HousesBean.HouseBean bean_extra, String id_extra, int int_extra) {
        Intent intent = new Intent(activity, DrawingActivity.class);
        // id_extra is a String here. toLaunchWindowActivity's four-argument overload puts an int
        // under the same key name, so each receiver must read the type its own caller wrote.
        intent.putExtra("bean_extra", bean_extra);
        intent.putExtra("id_extra", id_extra);
        intent.putExtra("int_extra", int_extra);
        activity.startActivity(intent);
    }

    /**
     * Starts LaunchWindowActivity. The four-argument overload below has the same name but starts
     * LauWindowActivity.
     */
    public void toLaunchWindowActivity(Activity activity, String lau_url) {
        Intent intent = new Intent(activity, LaunchWindowActivity.class);
        intent.putExtra("lau_url", lau_url);
        activity.startActivity(intent);
    }

    /*
     * 活动详情页面
     * */
    public void toLaunchWindowActivity(Activity activity, String string_extra, boolean boolean_extra, int id_extra) {
        Intent intent = new Intent(activity, LauWindowActivity.class);
        intent.putExtra("boolean_extra", boolean_extra);
        intent.putExtra("string_extra", string_extra);
        // id_extra is put as an int.
        intent.putExtra("id_extra", id_extra);
        activity.startActivity(intent);
    }

    /*
     * 消息页面
     * */
    public void toMyMsgActivity(Activity activity, boolean boolean_extra) {
        Intent intent = new Intent(activity, MineMsgActivity.class);
        intent.putExtra("boolean_extra", boolean_extra);
        activity.startActivity(intent);
    }

    /*
     * 项目详情分享页面
     * */
    public void toShareActivity(Activity activity, HousesBean.HouseBean house, HouseModuleBean houseFile) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("house", house);
        // houseFile is added only when non-null, so the share screen must allow the key to be
        // missing.
        if (houseFile != null) {
            intent.putExtra("houseFile", houseFile);
        }
        // Request code 18 is shared with toOtherInfoActivity.
        activity.startActivityForResult(intent, 18);
    }

    public void toOtherInfoActivity(Activity activity, HousesBean.HouseBean house, String string_extra) {
        Intent intent = new Intent(activity, HouseOtherInfoActivity.class);
        intent.putExtra("house", house);
        intent.putExtra("string_extra", string_extra);
        // Same request code 18 as toShareActivity.
        activity.startActivityForResult(intent, 18);
    }

    /*
     * 照片详情页面
     * */
    public void toOpenHousePhotoActivity(Activity activity, String string_extra, String string_extra2) {
        Intent intent = new Intent(activity, HousePhotoActivity.class);
        intent.putExtra("string_extra", string_extra);
        intent.putExtra("string_extra2", string_extra2);
        activity.startActivity(intent);
    }

    /*
     * 配电盒离件设置页面
     * */
    public void toDistributionBoxSettingActivity(Activity activity, HousesBean.HouseBean bean_extra, String string_extra) {
        Intent intent = new Intent(activity, DistributionBoxSettingActivity.class);
        intent.putExtra("bean_extra", bean_extra);
        intent.putExtra("string_extra", string_extra);
        activity.startActivity(intent);
    }

    /*
     * 报价详情
     * */
    public void toBaoJiaInfoActivity(Activity activity, HousesBean.HouseBean bean_extra) {
        Intent intent = new Intent(activity, BaoJiaInfoActivity.class);
        intent.putExtra("bean_extra", bean_extra);
        activity.startActivity(intent);
    }

    /*
     * 制作报价
     * */
    public void toBaoJiaActivity(Activity activity, HousesBean.HouseBean bean_extra, boolean boolean_extra) {
        Intent intent = new Intent(activity, BaoJiaActivity.class);
        intent.putExtra("bean_extra", bean_extra);
        intent.putExtra("boolean_extra", boolean_extra);
        activity.startActivity(intent);
    }

    /*
     * 需求清单
     * */
    public void toNeedReportByRoomActivity(Activity activity, HousesBean.HouseBean bean_extra) {
        Intent intent = new Intent(activity, NeedReportByRoomActivity.class);
        intent.putExtra("bean_extra", bean_extra);
        activity.startActivity(intent);
    }

    /*
     * 材料计算
     * */
    public void toMaterialCalculateActivity(Activity activity, HousesBean.HouseBean bean_extra) {
        Intent intent = new Intent(activity, MaterialCalculateActivity.class);
        intent.putExtra("bean_extra", bean_extra);
        activity.startActivity(intent);
    }

    /*
     * 制作清单
     * */
    public void toEditNeedActivity(Activity activity, String string_extra, String string_extra2, int int_extra, int int_extra2, int requestCode) {
        // The caller supplies the request code, so several callers can launch this screen and
        // still tell their results apart.
        Intent intent = new Intent(activity, EditNeedActivity.class);
        intent.putExtra("string_extra", string_extra);
        intent.putExtra("string_extra2", string_extra2);
        intent.putExtra("int_extra", int_extra);
        intent.putExtra("int_extra2", int_extra2);
        activity.startActivityForResult(intent, requestCode);
    }

    /*
     * 新增清单选择页面
     * */
    public void toSelectNeedItemActivity(Activity activity, int int_extra, boolean boolean_extra, ArrayList<ReportNeedModel> bean_extra, int requestCode) {
        Intent intent = new Intent(activity, SelectNeedItemActivity.class);
        intent.putExtra("int_extra", int_extra);
        intent.putExtra("boolean_extra", boolean_extra);
        // The ArrayList is sent as a Serializable extra, so each element must be serializable for
        // the Intent to be written.
        intent.putExtra("bean_extra", bean_extra);
        activity.startActivityForResult(intent, requestCode);
    }

    /*
     * 水电预计算列表
     * */
    public void toHydroelectricDetailedActivity(Activity activity, HousesBean.HouseBean bean_extra) {
        Intent intent = new Intent(activity, HydroelectricDetailedActivity.class);
        intent.putExtra("bean_extra", bean_extra);
        activity.startActivity(intent);
    }

    public void toEditNeedInfoActivity(Activity activity, NeedItemBean bean_extra, int requestCode) {
        Intent intent = new Intent(activity, EditNeedInfoActivity.class);
        intent.putExtra("bean_extra", bean_extra);
        activity.startActivityForResult(intent, requestCode);
    }

    /*
     * 新增包数模板修改
     * */
    public void toAddBaoJiaTemplateActivity(Activity activity, int int_extra, int int_extra2, String string_extra, boolean boolean_extra, int requestCode) {
        Intent intent = new Intent(activity, AddBaoJiaTemplateActivity.class);
        intent.putExtra("int_extra", int_extra);
        // Each optional value is added only when it carries data: int_extra2 only when above 0,
        // boolean_extra only when true, and string_extra only when non-empty. For example, passing
        // 0, false and "" sends only int_extra, and the screen sees the other three keys as
        // absent.
        if (int_extra2 > 0) {
            intent.putExtra("int_extra2", int_extra2);
        }
        if (boolean_extra) {
            intent.putExtra("boolean_extra", boolean_extra);
        }
        if (!TextUtils.isEmpty(string_extra)) {
            intent.putExtra("string_extra", string_extra);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
