/*
 * Keeps the signed-in user's profile and a second bean of per-user settings in static caches. Both
 * caches are backed by LocalizationUtil storage under two fixed keys. The settings bean holds the
 * token, advert data, message timestamps and registration ID. Getters load a cache from storage
 * the first time it is null. Setters of the settings bean change one field and then save the whole
 * bean again, so each change is persisted at once. The class also holds input checks for login and
 * registration forms, and callers reach all of it through getInstance.
 */
package com.selvelin.cloud.common.manager;

import android.widget.EditText;
import android.widget.TextView;

import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.BaseActivity;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.bean.UserMoreInfoBean;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.http.task.LogoutTask;
import com.selvelin.cloud.util.LocalizationUtil;
import com.selvelin.cloud.util.MD5Util;
import com.selvelin.cloud.util.ValidateUtils;
import com.jiamm.utils.EmptyUtils;
import com.jiamm.utils.StringUtils;
import com.jiamm.utils.ToastUtil;

/**
 * Manager of user account
 */
public class AccountManager{

    /**
     * Static, so the cached profile is shared by every caller of this class. Null means it has not
     * yet been loaded from storage.
     */
    private static UserInfoBean.ResultBean user;
    /**
     * Static cache of the settings bean. Every setter below writes the full bean back under
     * "serializable_more_bean".
     */
    private static UserMoreInfoBean moreInfo;

    /**
     * singleton instance
     */
    private static AccountManager instance;
    /**
     * Held only in memory on the singleton and never persisted, so it starts as false again after
     * the process restarts.
     */
    private boolean bEditedPersonalInfo;

    /**
     * singleton
     *
     * @return instance
     */
    public static AccountManager getInstance() {
        // Created lazily on the first call and reused afterwards.
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * 设置用户是否编辑过个人资料
     */
    public void setEditPersonalInfo(boolean bEditedPersonalInfo) {
        this.bEditedPersonalInfo = bEditedPersonalInfo;
    }

    /**
     * 判断用户是否编辑过个人资料
     */
    public boolean getEditedPersonalInfo() {
        return bEditedPersonalInfo;
    }

    /**
     * Loads from storage on first use. It never returns null, because getFromSerializableLocal
     * falls back to a new empty bean.
     */
    public UserInfoBean.ResultBean getUser() {
        if (user == null) {
            user = getFromSerializableLocal();
        }
        return user;
    }

    /**
     * Changes only the in-memory cache; use save to persist the profile as well.
     */
    public void setUser(UserInfoBean.ResultBean user) {
        AccountManager.user = user;
    }

    /**
     * Updates the cache first, then writes the bean under "serializable_user_bean", the same key
     * that getFromSerializableLocal reads back.
     */
    public void save(UserInfoBean.ResultBean bean){
        setUser(bean);
        LocalizationUtil.save(bean, "serializable_user_bean");
    }

    /**
     * Can return null when no token was ever stored; hasLoggedIn treats that as logged out.
     */
    public String getToken() {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        return moreInfo.token;
    }

    /**
     * The bean is loaded before writing so that its other stored fields survive, since the whole
     * bean is saved again.
     */
    public void setToken(String token) {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.token = token;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    public boolean getVideoPopFlag() {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        return moreInfo.mjVideoPopFlag;
    }

    public void setVideoPopFlag(boolean mjVideoPopFlag) {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.mjVideoPopFlag = mjVideoPopFlag;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    public String getAdvertID(){
        if (moreInfo == null){
            moreInfo = getMoreInfoFromSerializable();
        }
        return moreInfo.advertId;
    }

    public void setAdvertID(String advertId) {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.advertId = advertId;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    public String getAdvertClickUrl(){
        if (moreInfo == null){
            moreInfo = getMoreInfoFromSerializable();
        }
        return moreInfo.advertClickUrl;
    }

    public void setAdvertClickUrl(String advertClickUrl) {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.advertClickUrl = advertClickUrl;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    /**
     * Clamps the stored value into 1..60: a stored 0 gives 1, 90 gives 60 and 15 stays 15. The
     * setter stores the raw value without clamping.
     */
    public int getAdvertExistTime(){
        if (moreInfo == null){
            moreInfo = getMoreInfoFromSerializable();
        }
        if (moreInfo.advertExistTime < 1){
            return 1;
        }
        if (moreInfo.advertExistTime > 60){
            return 60;
        }
        return moreInfo.advertExistTime;
    }

    public void setAdvertExistTime(int advertExistTime){
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.advertExistTime = advertExistTime;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    public String getSosHelpUrl(){
        if (moreInfo == null){
            moreInfo = getMoreInfoFromSerializable();
        }
        return moreInfo.sosHelpUr;
    }

    public void setSosHelpUrl(String sosHelpUr) {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.sosHelpUr = sosHelpUr;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    public String getLaunchWindowId() {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        return moreInfo.launchWindowId;
    }

    public void setLaunchWindowId(String launchWindowId) {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.launchWindowId = launchWindowId;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    public double getMessageTxtVisitorsTimestamp(){
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        return moreInfo.messageTxtVisitorsTimestamp;
    }

    public void setMessageTxtVisitorsTimestamp(double messageTxtVisitorsTimestamp){
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.messageTxtVisitorsTimestamp = messageTxtVisitorsTimestamp;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    public double getMessageMakeAppointmenTimestamp(){
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        return moreInfo.messageMakeAppointmenTimestamp;
    }

    public void setMessageMakeAppointmenTimestamp(double messageMakeAppointmenTimestamp){
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.messageMakeAppointmenTimestamp = messageMakeAppointmenTimestamp;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    public double getMessageRemindingSettingTimestamp(){
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        return moreInfo.messageRemindingSettingTimestamp;
    }

    public void setMessageRemindingSettingTimestamp(double messageRemindingSettingTimestamp){
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.messageRemindingSettingTimestamp = messageRemindingSettingTimestamp;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    public String getRegistrationID(){
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        // A missing ID comes back as an empty string, so callers always get a non-null value.
        return moreInfo.registrationID == null ? "" : moreInfo.registrationID;
    }

    public void setRegistrationID(String registrationID){
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.registrationID = registrationID;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    /**
     * True when getUserId yields a value that EmptyUtils reports empty, for example when no
     * profile was ever saved.
     */
    public boolean userEmpty() {
        if (EmptyUtils.isEmpty(getUserId())) {
            return true;
        }
        return false;
    }

    /**
     * Checks the required profile fields in a fixed order: name, industry, career, corporation,
     * then province, city and county together. It stops at the first gap, shows one toast for that
     * field and returns true. False means every field is filled in.
     */
    public boolean userHaveEmptyMsg() {
        UserInfoBean.ResultBean user = getUser();
        if (EmptyUtils.isEmpty(user.getName())) {
            ToastUtil.showMessage("请填写用户姓名");
            return true;
        }
        if (EmptyUtils.isEmpty(user.getIndustry())) {
            ToastUtil.showMessage("请填写行业");
            return true;
        }

        if (EmptyUtils.isEmpty(user.getCareer())) {
            ToastUtil.showMessage("请填写职业");
            return true;
        }
        if (EmptyUtils.isEmpty(user.getCorporation())) {
            ToastUtil.showMessage("请填写公司");
            return true;
        }
        if (EmptyUtils.isEmpty(user.getServer_province())
                || EmptyUtils.isEmpty(user.getServer_city())
                || EmptyUtils.isEmpty(user.getServer_county())) {
            ToastUtil.showMessage("请选择所服务的城市");
            return true;
        }

        return false;
    }

    /**
     * Reloads the profile from storage, discarding any cached changes that were set with setUser
     * but never saved.
     */
    public void initUserBean2App() {
        setUser(getFromSerializableLocal());
    }

    /**
     * As a side effect it also assigns the static cache, so calling it directly replaces what
     * getUser returns.
     */
    public UserInfoBean.ResultBean getFromSerializableLocal() {
        user = (UserInfoBean.ResultBean) LocalizationUtil.get("serializable_user_bean");
        if (user == null) {
            user = new UserInfoBean.ResultBean();
        }
        return user;
    }

    /**
     * Also replaces the settings cache. With nothing stored, every field of the new bean except
     * the video pop flag keeps its default value.
     */
    public UserMoreInfoBean getMoreInfoFromSerializable() {
        moreInfo = (UserMoreInfoBean) LocalizationUtil.get("serializable_more_bean");
        if (moreInfo == null) {
            moreInfo = new UserMoreInfoBean();
            moreInfo.mjVideoPopFlag = true; //没有本地数据时初始为true
        }
        return moreInfo;
    }

    /**
     * Returns the MD5Util digest of the plain text; the TextView overload first reads the text
     * with StringUtils.
     */
    public String getMD5Password(String password) {
        return MD5Util.getMD5Str(password);
    }

    public String getMD5Password(TextView textView) {
        return getMD5Password(StringUtils.getString(textView));
    }

    /**
     * Each check here returns true on an error after showing a toast, and false when the input
     * passes.
     */
    public boolean hasUsernameError(EditText editText) {
        if (EmptyUtils.isEmpty(editText)) {
            ToastUtil.showMessage("请输入用户名");
            return true;
        }
        return false;
    }

    public boolean hasPhoneError(EditText editText) {
        if (!ValidateUtils.validatePhone(StringUtils.getString(editText))) {
            ToastUtil.showMessage("请输入正确的手机号码");
            return true;
        }
        return false;
    }

    public boolean hasPasswordError(EditText editText) {
        // Fewer than 6 characters fails: "12345" is an error and "123456" passes.
        if (StringUtils.getString(editText).length() < 6) {
            ToastUtil.showMessage(String.format("密码至少%d位", 6));
            return true;
        }
        return false;
    }

    public boolean hasAuthError(EditText editText) {
        // Exactly 4 characters are required, so both "123" and "12345" fail.
        if (StringUtils.getString(editText).length() != 4) {
            ToastUtil.showMessage(String.format("请输入%d位验证码", 4));
            return true;
        }
        return false;
    }

    /**
     * Depends only on a non-empty stored token, not on the profile.
     */
    public boolean hasLoggedIn() {
        return !EmptyUtils.isEmpty(getToken());
    }

    public void logout(BaseActivity activity) {
        // Starts a LogoutTask with the activity and a progress message. The logout work runs
        // inside that task.
        LogoutTask logoutTask = new LogoutTask(activity, "正在退出登录，请稍候...");
        logoutTask.execute();
    }

    /**
     * Reads through getUser, so it loads the profile from storage if it is not yet cached.
     */
    public String getUserId(){
        if (getUser() != null){
            return user.getId();
        }
        return "";
    }

    /**
     * 判断手机是否有网络
     */
    public boolean hasNet() {
        // Uses the application context from AppManager, so no activity is needed. It shows the
        // no-network toast when no network is available.
        if (!Utils.isNetWorkAvailable(AppManager.getApplication())) {
            ToastUtil.showMessage(R.string.no_net);
            return false;
        }
        return true;
    }

    /**
     * Returns a fixed 0, whatever the account state.
     */
    public int getOrgId(){
        return 0;
    }

    /**
     * Returns a fixed empty string, whatever the account state.
     */
    public String getSessionCode(){
        return "";
    }
}
