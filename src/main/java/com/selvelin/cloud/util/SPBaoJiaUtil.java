/*
 * Keeps string values in the private preferences file "baojia_preferences" through one
 * process-wide instance, with BAO_JIA_INFO offered as a key. Each write commits synchronously
 * before it returns, and a key with no value reads as an empty string.
 */
package com.selvelin.cloud.util;

import android.content.Context;
import android.content.SharedPreferences;

//报价列表数据
public class SPBaoJiaUtil {

    SharedPreferences sp;
    private Context context;
    public static final String BAO_JIA_INFO = "baojiaInfo";
    private static SPBaoJiaUtil mInstance;
    private final String SP_NAME = "baojia_preferences";

    private SPBaoJiaUtil(Context context) {
        this.context = context.getApplicationContext();
        this.sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The context from the first call decides which preferences are opened, and contexts passed in
     * later calls are ignored.
     */
    public static SPBaoJiaUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SPBaoJiaUtil(context);
        }
        return mInstance;
    }


    public void setSP(String name, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(name, value);
        editor.commit();
    }

    public String getSP(String name) {
        return sp.getString(name, "");
    }
}
