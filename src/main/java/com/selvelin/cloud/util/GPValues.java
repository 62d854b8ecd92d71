package com.selvelin.cloud.util;

/**
 * App-wide values. The constants are fixed names and URLs; the other fields are filled in at run
 * time (RootPath by HHApplication.initApp, ADDRESSJSON and ADDRESS on every accepted location fix,
 * sign by HomePresenter.hhappSign) and read elsewhere.
 */
public class GPValues {

    /**
     * Name of the phone number entry. It names the SharedPreferences file and the key inside it
     * (ShareFileDialog, HouseListFragment), and the Intent extra RegisterActivity returns the
     * registered phone under.
     */
    public static final String JIA_PHONE = "jia_phone";

    /**
     * WeChat mini-program code of a user, formatted with the user id (%s). The same address
     * BusinessCardActivity loads for the business card code.
     */
    public static final String WXXCX_QR_CODE_URL = "https://app.example/hh/xcx/cLogo/code/%s";

    /**
     * App storage root, set from Utils.getRootPath() when the SDK is initialised.
     */
    public static String RootPath = "";

    /**
     * Last accepted location as JSON (a serialised LocationBean); "" until the first fix.
     */
    public static String ADDRESSJSON = "";

    /**
     * Address text of the last accepted location; "" until the first fix.
     */
    public static String ADDRESS = "";

    /**
     * Signature returned by app/authority/hhappSign; "" until it arrives.
     */
    public static String sign = "";

    private GPValues() {
    }
}
