/*
 * Sets up the process-wide services: push and chat messaging, analytics and crash reporting, image
 * loading, the Baidu location service, the measuring SDK, the local database, the logger and a
 * Dagger network component. Screens later call initApp once to configure the measuring SDK's
 * storage, resources and login, and to start tracking the current BaseActivity on each resume.
 * Location fixes are copied into one shared LocationBean and into GPValues, then passed to a
 * single listener. The Bluetooth measuring device is opened by startMeasUtility, and its state
 * strings become BluetoothState JSON for one BluetoothStateListener. A reported disconnect reopens
 * the device, and a successful connection starts location if the client isn't running.
 */
package com.selvelin.cloud;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import cn.jiamm.lib.MJSdk;
import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.gson.Gson;
import com.selvelin.cloud.activity.BaseActivity;
import com.selvelin.cloud.bean.LocationBean;
import com.selvelin.cloud.bean.SdkReqBean;
import com.selvelin.cloud.common.GPActionCode;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.db.BaseDBOperation;
import com.selvelin.cloud.di.components.DaggerNetComponent;
import com.selvelin.cloud.di.components.NetComponent;
import com.selvelin.cloud.di.modules.NetModule;
import com.selvelin.cloud.dialog.VerUpdateDialog;
import com.selvelin.cloud.listener.GlobalEventListener;
import com.selvelin.cloud.response.VersionUpdateResponse;
import com.selvelin.cloud.service.LocationService;
import com.selvelin.cloud.util.GPValues;
import com.selvelin.cloud.util.ImageLoaderUtil;
import com.selvelin.cloud.util.LogUtil;
import com.selvelin.cloud.util.MyDataCenter;
import com.jiamm.bluetooth.MeasUtility;
import com.jiamm.bluetooth.MeasureDevice;
import com.jiamm.imagenote.JMMPhotoManager;
import com.jiamm.utils.ToastUtil;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.socialize.PlatformConfig;

public class HHApplication extends Application {
    /**
     * Casts the application context, so it works from any Context in this process as long as this
     * class is the process's Application; otherwise the cast throws ClassCastException.
     */
    public static HHApplication get(Context context) {
        return (HHApplication) context.getApplicationContext();
    }
    /**
     * Set by startLocation and by the connected branch of GetState, and cleared by both stop
     * methods, whose early return on false makes a repeated stop do nothing.
     */
    private boolean bLocationRunning = false;
    /**
     * Obtained from locationService in initSDK; GetState checks isStarted on it before starting
     * location, and onTerminate unregisters the listener from it.
     */
    public LocationClient mLocationClient = null;//百度GPS定位
    public LocationService locationService;
    /**
     * One LocationBean, created in onCreate and overwritten field by field on each accepted fix;
     * getLocationBean and the location listener hand out this same object, so holders see later
     * fixes.
     */
    private LocationBean addressJson;
    /**
     * Guards initApp so its SDK requests, asset copy and lifecycle registration happen at most
     * once per process.
     */
    private boolean bSdkInited = false;
    private MyDataCenter mDC;
    /**
     * Null unless a measuring session is open; startMeasUtility replaces it and closeMeasUtility
     * nulls it.
     */
    private MeasUtility mMeasUtility;
    private BluetoothStateListener mBluetoothListener;
    public Vibrator mVibrator;
    /**
     * Holds the last resumed BaseActivity, apart from the screens excluded in onActivityResumed;
     * it is passed to MeasUtility and the update dialog, and it is replaced only by a later
     * resume.
     */
    public static BaseActivity mActivity;//设置service需要的activity

    //************************ 版本更新相关 ************************//
    private VersionUpdateResponse versionUpdateResponse;
    private boolean bCheckedUpdate = false;      //当前是否有已经检测到新的版本
    private boolean bNewestVer = true;           //当前是否为最新的版本
    private boolean bStartedUpdate = false;      //当前是否启动了版本更新
    private boolean bUpdateConfirmed = false;    //当前是否用户确认了更新

    /**
     * Stays true until the first GetState callback; until then setBluetoothListener has no stored
     * state to replay.
     */
    private boolean bFirst = true;
    private boolean haveConnect = false;
    private LocationListener mLocationResultListener;
    /**
     * A single mutable instance reused for every status push; each push serializes it, so
     * listeners receive a string snapshot rather than the object.
     */
    BluetoothState bluetoothState = new BluetoothState();

    static class BluetoothState {
        int errorCode;//0:ok 1:no 2:dis
        String errorMessage;
    }

    /**
     * Only one listener is kept: setting a new one replaces the old, and null stops delivery.
     */
    public interface LocationListener {
        void onLocationResult(LocationBean addressJson);
    }

    public void setLocationResultListener(LocationListener locationResultListener) {
        this.mLocationResultListener = locationResultListener;
    }

    /**
     * setStatus receives the Gson JSON of BluetoothState, with errorCode and errorMessage;
     * setMeasureVal receives the distance decoded by MeasureDevice.
     */
    public interface BluetoothStateListener {
        void setStatus(String stateJson);

        void setMeasureVal(int val);
    }

    ;

    /**
     * Used only to serialize BluetoothState in setBluetoothStatus.
     */
    Gson gson = new Gson();

    /**
     * Assigned at the start of onCreate, so getInstance returns null only before the Application
     * is created.
     */
    private static HHApplication instance;
    private NetComponent netComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Glide's view-target tag id has to be set before any Glide ViewTarget is created, so this
        // runs first.
        ViewTarget.setTagId(R.id.glide_tag);
        instance = this;
        // Created before initSDK registers mLocationListener, because that listener writes into
        // this object on every accepted fix.
        addressJson = new LocationBean();
        initSDK();
        BaseDBOperation.initDB();
        mDC = MyDataCenter.getInstance();
        initLogger();
        initNet();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed in attachBaseContext, before onCreate or any class from a
        // secondary dex is loaded.
        MultiDex.install(base);
    }

    private void initNet() {
        // Builds the Dagger graph with a NetModule around this Application; getNetComponent
        // returns null until this step has run.
        netComponent = DaggerNetComponent.builder()
                .netModule(new NetModule(this))
                .build();
    }

    private void initLogger() {
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public NetComponent getNetComponent() {
        return netComponent;
    }

    public static HHApplication getInstance() {
        return instance;
    }

    public void initEnv(Activity activity) {
        // initSDK already binds the SDK to the Application; this rebinds its environment to a
        // given Activity.
        MJSdk.getInstance();
        MJSdk.InitEnv(activity);
    }

    public void initApp(Context context) {
        // Runs on every call, unlike the rest of the method, which the bSdkInited guard limits to
        // the first call.
        ToastUtil.init(this);
        if (bSdkInited) return;
        LogUtil.trace("mjlf5.0", "app init sdk begin");
        bSdkInited = true;
        SdkReqBean.SdkAppEnvironment appEnvironment = new SdkReqBean.SdkAppEnvironment();

        // These static paths are set before any request reaches the SDK, so code that reads them
        // afterwards sees the current storage locations.
        JMMPhotoManager.externalPath = Utils.getMyFilePath();
        GPValues.RootPath = Utils.getRootPath();

        appEnvironment.storagePath = Utils.getMySystemPath();
        appEnvironment.apiUrl = GPActionCode.IP;
        // The environment request (storage path and API address) is sent first, before resources
        // or login.
        MJSdk.getInstance().Execute(appEnvironment.getString());

        LogUtil.trace("storagePath:" + Utils.getNoteImagePath());

        // The bundled "res" assets are copied into getResPath before the SdkCopyRes request that
        // names that directory is sent.
        Utils.copyAssets(context.getApplicationContext(), "res", Utils.getResPath());
        SdkReqBean.SdkCopyRes resBean = new SdkReqBean.SdkCopyRes();
        resBean.resPath = Utils.getResPath();
        MJSdk.getInstance().Execute(resBean.getString());
        //Login sdk for wechat login
        if (!TextUtils.isEmpty(AccountManager.getInstance().getToken())) {
            // Example: with token "abc" and phone "abc-phone", the login request is sent. With
            // token "abc" and an empty phone, the else branch clears phone and token, logs out and
            // sends a logout request. With an empty token, nothing is sent.
            SdkReqBean.SdkWXLogin login = new SdkReqBean.SdkWXLogin();
            login.phone = AccountManager.getInstance().getUser().getPhone();
            login.token = AccountManager.getInstance().getToken();
            if (!TextUtils.isEmpty(login.phone) && !TextUtils.isEmpty(login.token)) {
                MJSdk.getInstance().Execute(login.getString());
            } else {
                //登录状态错误，未在app层退出登陆。重置登陆状态，退出sdk。
                AccountManager.getInstance().getUser().setPhone("");
                AccountManager.getInstance().setToken("");
                AccountManager.getInstance().logout(null);

                SdkReqBean.SdkLogoutReq req = new SdkReqBean.SdkLogoutReq();
                MJSdk.getInstance().Execute(req.getString());
            }
        }

        // Registered inside the once-only section; registering again would run onActivityResumed
        // twice per resume.
        registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks());
        getTestDeviceInfo(context);
        LogUtil.trace("mjlf5.0", "app init sdk end");
    }

    /**
     * Reads the device ID and MAC through Umeng's DeviceConfig only to log them. A null context
     * skips this, and any exception is printed and swallowed.
     */
    public static void getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
                LogUtil.trace("deviceInfoID..." + deviceInfo[0]);
                LogUtil.trace("deviceInfoMac..." + deviceInfo[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    public interface HeaderImgLoadListener {
        void onSuccess();

        void onFailed();
    }

    public void setLoadListener(HeaderImgLoadListener loadListener) {
    }

    /**
     * If a device event has already arrived, the last state is pushed at once, so a screen that
     * attaches after connecting still sees connected, disconnected or not found. Passing null only
     * clears the slot.
     */
    public void setBluetoothListener(BluetoothStateListener bluetoothListener) {
        mBluetoothListener = bluetoothListener;
        if (mBluetoothListener != null && !bFirst) {
            setBluetoothStatus(bluetoothState);
        }
    }


    /**
     * Once true, both showUpdateDlg and the resume callback stop showing the update dialog.
     */
    public void setUpdateConfirm(boolean bConfirm) {
        bUpdateConfirmed = bConfirm;
    }

    /**
     * Initializes chat messaging and push with debug logging, a notification style, the global
     * chat event receiver, Umeng analytics and sharing config, crash reporting, the image loader,
     * location and the measuring SDK, all against the Application context.
     */
    private void initSDK() {
        JMessageClient.setDebugMode(true);
        JMessageClient.init(this);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.ic_launcher_app;
        // FLAG_NO_CLEAR keeps these notifications from being removed by the user's clear-all
        // action; the defaults add sound, vibration and lights.
        builder.notificationFlags = Notification.FLAG_NO_CLEAR | Notification.FLAG_SHOW_LIGHTS;
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;

        // Pushes that request notification builder 1 use this style.
        JPushInterface.setPushNotificationBuilder(1, builder);
        JMessageClient.registerEventReceiver(new GlobalEventListener(this));

        UMConfigure.setLogEnabled(false);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "HHAmountRoom", 1, null);
        CrashReport.initCrashReport(this);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");

        ImageLoaderUtil.initImageLoader(this);

        locationService = new LocationService(this);
        mLocationClient = locationService.getLocationClient();
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        // The location listener is registered here, but fixes arrive only after
        // locationService.start is called.
        locationService.registerListener(mLocationListener);

        MJSdk.getInstance();
        MJSdk.InitEnv(this);
    }

    private void showUpdateDlg(BaseActivity activity) {
        if (versionUpdateResponse == null) return;
        // Marks the app as not on the newest version even when no dialog can be shown, for example
        // when activity is null.
        bNewestVer = false;
        if (activity == null || bUpdateConfirmed)
            return;
        // bStartedUpdate is not checked here, so each call made while the conditions hold creates
        // and shows a new dialog.
        bStartedUpdate = true;
        VerUpdateDialog dialog = new VerUpdateDialog(versionUpdateResponse);
        dialog.createAndShowDialog(activity);
        // Touches outside the dialog don't dismiss it, so the user has to act on the dialog's own
        // controls.
        dialog.dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Does the same work as stopLocationService and shares its bLocationRunning guard, so
     * whichever of the two runs first stops the service.
     */
    public void StopLocationService() {
        if (!bLocationRunning) return;
        bLocationRunning = false;
        locationService.unregisterListener(mLocationListener); //注销掉监听
        locationService.stop(); //停止百度定位服务
    }

    public boolean getLocationStatus() {
        return bLocationRunning;
    }

    public LocationBean getLocationBean() {
        return addressJson;
    }


    /**
     * Always returns true; the activity is stored in the static mActivity shared with MeasUtility
     * and the update dialog.
     */
    public boolean setCurrActivity(BaseActivity activity) {
        mActivity = activity;
        return true;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, so this cleanup doesn't
        // run on real devices.
        stopLocationService();
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
        }
    }

    /**
     * Each accepted fix is written into addressJson and into a log string. Only the fields copied
     * here (coordinates, radius, country, city, province, street, district, address, description
     * and POI names) reach callers.
     */
    private final BDLocationListener mLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Server-error, network-exception and criteria-exception results are dropped whole, so
            // addressJson keeps the fields of the last accepted fix.
            if (null != location && location.getLocType() != BDLocation.TypeServerError
                    && location.getLocType() != BDLocation.TypeNetWorkException
                    && location.getLocType() != BDLocation.TypeCriteriaException) {
                StringBuffer sb = new StringBuffer(512);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nerror code : ");
                sb.append(location.getLocType());
                sb.append("\nlatitude : ");
                sb.append(location.getLatitude());
                addressJson.latitude = location.getLatitude();
                sb.append("\nlongitude : ");
                sb.append(location.getLongitude());
                addressJson.longitude = location.getLongitude();
                sb.append("\nradius : ");
                sb.append(location.getRadius());
                addressJson.radius = location.getRadius();
                sb.append("\nCountryCode : ");
                sb.append(location.getCountryCode());
                addressJson.countryCode = location.getCountryCode();
                sb.append("\nCountry : ");
                sb.append(location.getCountry());
                addressJson.country = location.getCountry();
                sb.append("\ncitycode : ");
                sb.append(location.getCityCode());
                addressJson.citycode = location.getCityCode();
                sb.append("\ncity : ");
                sb.append(location.getCity());
                addressJson.city = location.getCity();
                sb.append("\nprovince : ");
                sb.append(location.getProvince());
                addressJson.province = location.getProvince();
                sb.append("\nstreet : ");
                sb.append(location.getStreet());
                addressJson.street = location.getStreet();
                sb.append("\nDistrict : ");
                sb.append(location.getDistrict());
                addressJson.district = location.getDistrict();
                sb.append("\nStreet : ");
                sb.append(location.getStreet());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                addressJson.addr = location.getAddrStr();
                sb.append("\nDescribe: ");
                sb.append(location.getLocationDescribe());
                addressJson.describe = location.getLocationDescribe();
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());
                sb.append("\nPoi: ");
                // The POI list is replaced only when the fix carries POIs. Example: a fix with
                // three POIs stores three names, and a later fix with an empty list leaves those
                // three in place.
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    addressJson.clearPoi();
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = (Poi) location.getPoiList().get(i);
                        sb.append(poi.getName() + ";");
                        addressJson.addPoi(poi.getName());
                    }
                }
                // These branches only add text to the log string; addressJson is the same for
                // every accepted location type.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    sb.append("\noperationers : ");
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
                LogUtil.trace("addressJson:" + addressJson.toString());

                cn.jmessage.support.google.gson.Gson gson = new cn.jmessage.support.google.gson.Gson();
                gson.toJson(addressJson);
                // Uses the Gson bundled with the chat SDK to publish the JSON globally;
                // GPValues.ADDRESS gets the raw address string from the fix.
                GPValues.ADDRESSJSON = gson.toJson(addressJson);
                GPValues.ADDRESS = location.getAddrStr();
                // The listener receives the shared addressJson itself, not a copy, so it should
                // not keep the object expecting it to stay unchanged.
                if (mLocationResultListener != null)
                    mLocationResultListener.onLocationResult(addressJson);
            }
        }
    };

    /**
     * Registers the listener, marks location as running, applies the service's default option and
     * then initLocation's own option, and only then starts the service.
     */
    public void startLocation(int type) {
        locationService.registerListener(mLocationListener); //注册监听
        bLocationRunning = true;
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        initLocation();
        locationService.start();// 定位SDK
    }

    public void stopLocationService() {
        if (!bLocationRunning) return;
        bLocationRunning = false;
        locationService.unregisterListener(mLocationListener); //注销掉监听
        locationService.stop(); //停止百度定位服务
    }

    /**
     * Requests high-accuracy fixes with GPS on and address lookup, every 3000 ms.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        int span = 3000;
        option.setScanSpan(span);//设置发起定位请求的间隔
        option.setIsNeedAddress(true);//设置是否需要地址信息
        option.setLocationNotify(false);//设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(false);//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(false);//设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);//设置是否需要过滤gps仿真结果
        option.setIgnoreKillProcess(false);//设置是否在stop的时候杀死定位SDK的进程
        option.setOpenGps(true);//设置是否使用gps
        // These later calls turn the description and POI options back on after the earlier false
        // settings, so getLocationDescribe and getPoiList are filled in the listener.
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        locationService.setLocationOption(option);
    }

    private void setBluetoothStatus(BluetoothState state) {
        // Example: a disconnect serializes to a JSON object with errorCode 2 and the errorMessage
        // string; with no listener set, the string is built and dropped.
        String stateStr = gson.toJson(state);
        if (mBluetoothListener != null) {
            mBluetoothListener.setStatus(stateStr);
        }
    }


    /**
     * Must run after startMeasUtility and before closeMeasUtility, because it calls mMeasUtility
     * without a null check.
     */
    public void ReadMeasurment() {
        mMeasUtility.GetDistance();
    }

    /**
     * Closes any open device first, so only one MeasUtility exists. The new one is built with
     * mActivity, so a BaseActivity should have resumed beforehand; it requests a distance at once
     * and starts location if it isn't running.
     */
    public void startMeasUtility(int type) {
        if (mMeasUtility != null) {
            mMeasUtility.CloseMeasDevice();
            mMeasUtility = null;
        }
        mMeasUtility = new MeasUtility(getApplicationContext(), mActivity, userCallback);
        mMeasUtility.GetDistance();
        if (!bLocationRunning) {
            startLocation(type);
        }
    }

    /**
     * Safe to call repeatedly: after the first call, mMeasUtility is null and nothing happens.
     */
    public void closeMeasUtility() {
        if (mMeasUtility != null) {
            mMeasUtility.CloseMeasDevice();
            mMeasUtility = null;
        }
    }

    //region 回调函数
    public MeasUtility.MeasCallback userCallback = new MeasUtility.MeasCallback() {
        @Override
        public void GetResult(byte[] data) {
            // This local variable shadows the field; decoding goes through the MeasureDevice
            // singleton, not through the open MeasUtility.
            MeasureDevice mMeasUtility = MeasureDevice.getInstance();
            int result = mMeasUtility.GetDistanceResult(data);
            if (mBluetoothListener != null)
                mBluetoothListener.setMeasureVal(result);
        }

        @Override
        public void GetState(String state) {
            bFirst = false;
            Log.d("bluetooth", state);
            // Each branch compares against a string resource. Connected sets code 0 and starts
            // location only if the client isn't already started, calling both the service's start
            // and the client's start.
            if (state.equals(getString(R.string.jia_device_2))) {
                if (!haveConnect) {
                    haveConnect = true;
                }
                bluetoothState.errorCode = 0;
                bluetoothState.errorMessage = "测距仪连接成功";
                setBluetoothStatus(bluetoothState);
                if (!mLocationClient.isStarted()) {
                    locationService.registerListener(mLocationListener); //注册监听
                    bLocationRunning = true;
                    initLocation();
                    locationService.start();// 定位SDK
                    mLocationClient.start();
                }
            }
            if (state.equals(getString(R.string.jia_device_3)) || state.equals(getString(R.string.jia_device_4))) {
                if (haveConnect) {
                    haveConnect = false;
                }

                // The status is pushed before reconnecting, so the listener sees code 2 first.
                // startMeasUtility(0) then closes this device and opens a new one, repeating on
                // each disconnect until a not-found state ends the loop.
                bluetoothState.errorCode = 2;
                bluetoothState.errorMessage = "连接已断开";
                setBluetoothStatus(bluetoothState);
                startMeasUtility(0);//断开后重新连接
            }
            if (state.equals(getString(R.string.jia_device_5))) {
                // Not found sets code 1 and closes the device without a retry, so measuring stays
                // off until startMeasUtility is called again.
                bluetoothState.errorCode = 1;
                bluetoothState.errorMessage = "未找到测距仪";
                setBluetoothStatus(bluetoothState);
                closeMeasUtility();
            }

        }
    };

    /**
     * Only the resume hook does any work: it records the current BaseActivity and may show the
     * update dialog.
     */
    private class MyActivityLifecycleCallbacks implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // getLocalClassName drops the application package prefix, so app activities appear in
            // relative form like the third name, while library activities keep their full names.
            // These screens never become mActivity and never trigger the update dialog.
            String activityStr = activity.getLocalClassName();
            if (activityStr.equals("com.jiamm.imagenote.JMMImgNoteActivity") ||
                    activityStr.equals("com.jiamm.imagenote.JMMPhotoGridActivity") ||
                    activityStr.equals("activity.JMMViewActivity")) {
                return;
            }
            try {
                // An activity that isn't a BaseActivity throws here; the catch leaves mActivity
                // unchanged and skips the update check.
                BaseActivity baseActivity = (BaseActivity) activity;
                HHApplication.getInstance().setCurrActivity(baseActivity);
                // Runs on every qualifying resume, so the dialog comes back on each resume until
                // setUpdateConfirm(true) is called.
                if (bCheckedUpdate && !bUpdateConfirmed) showUpdateDlg(mActivity);
            } catch (ClassCastException e) {
                // Do nothing
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

    }
}
