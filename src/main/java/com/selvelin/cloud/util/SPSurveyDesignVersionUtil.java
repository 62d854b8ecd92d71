/*
 * Keeps integer values, such as the survey design version under SURVEY_DESIGN_VERSION, in the
 * private preferences file "survey_design_version_preferences" through one process-wide instance.
 * Each write commits synchronously before it returns.
 */
package com.selvelin.cloud.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPSurveyDesignVersionUtil {

    SharedPreferences sp;
    private Context context;
    public static final String SURVEY_DESIGN_VERSION = "surveyDesignVersion";//勘测设计的version
    private static SPSurveyDesignVersionUtil mInstance;
    private final String SP_NAME = "survey_design_version_preferences";

    private SPSurveyDesignVersionUtil(Context context) {
        this.context = context.getApplicationContext();
        this.sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used, and later contexts are ignored.
     */
    public static SPSurveyDesignVersionUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SPSurveyDesignVersionUtil(context);
        }
        return mInstance;
    }


    public void setSP(String name, int value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(name, value);
        editor.commit();
    }
    public int getSP(String name) {
        // -1 means no value has been stored under that key.
        return sp.getInt(name, -1);
    }

}
