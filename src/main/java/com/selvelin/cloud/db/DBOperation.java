/*
 * Saves and loads MeasureBean rows through the inherited static FinalDb handle, so
 * BaseDBOperation.initDB must run first.
 */
package com.selvelin.cloud.db;

import com.selvelin.cloud.bean.MeasureBean;

import java.util.List;

public class DBOperation extends BaseDBOperation{

    public static void saveMeasureBean(MeasureBean bean) {
        finalDb.save(bean);
    }

    public static List<MeasureBean> getMeasureList(){
        List<MeasureBean> list = finalDb.findAll(MeasureBean.class);
        return list;
    }
}
