/*
 * Keeps string values in the private preferences file "need_report_preferences", keyed by a unit
 * code, through one process-wide instance. getAll returns every stored entry so that all pending
 * values can be walked at once. Each write commits synchronously, and a missing key reads as an
 * empty string.
 */
package com.selvelin.cloud.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

//记录所有需要提交的数据
public class SPNeedReportUtil {

    SharedPreferences sp;
    private Context context;
    public static final String REPORT_INFO = "reportInfo";
    private static SPNeedReportUtil mInstance;
    private final String SP_NAME = "need_report_preferences";

    private SPNeedReportUtil(Context context) {
        this.context = context.getApplicationContext();
        this.sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used to open the preferences.
     */
    public static SPNeedReportUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SPNeedReportUtil(context);
        }
        return mInstance;
    }


    public void setSP(String UserUnitCode, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(UserUnitCode, value);
        editor.commit();
    }

    public String getSP(String UserUnitCode) {
        return sp.getString(UserUnitCode, "");
    }

    /**
     * The cast is unchecked, so a non-string value stored under this file would throw
     * ClassCastException only when a caller reads it as a String.
     */
    public Map<String, String> getAll(){
        return (Map<String, String>) sp.getAll() ;
    }


}
