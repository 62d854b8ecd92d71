/*
 * Reports user actions to Umeng analytics, with one static method per action. Most methods call
 * MobclickAgent.onEvent with a fixed event id and the label "JiaMM". The others call onEventValue
 * with a fixed event id, a one-entry map from a feature name to "1", and a counted value of 1. The
 * EOject constant gates every method, so no event is sent when it is false. Because the methods
 * only send events, callers can use them anywhere without changing app state.
 */
package com.selvelin.cloud.util;

import android.app.Activity;
import android.content.Context;

import com.selvelin.cloud.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengAppUtil {

    /**
     * This is a compile-time true constant, so each report goes out. Setting it to false would
     * turn every method into a no-op.
     */
    private final static boolean EOject=true;

    /**
     * mjlf_set
     */
    public static void mjlfSet(BaseActivity mActivity){
        // Sends the event id "mjlf_set" with the "JiaMM" label.
        if(EOject){
            MobclickAgent.onEvent(mActivity, "mjlf_set","JiaMM");
        }
    }

    /**
     *开通VIP
     */
    public static void openVip(Context mcontext){
        if(EOject){
            MobclickAgent.onEvent(mcontext,"vip","JiaMM");
        }
    }

    /**
     * 续费VIP
     */
    public static void renewalVip(Context mcontext){
        if(EOject){
            MobclickAgent.onEvent(mcontext,"renewal_vip","JiaMM");
        }
    }

    /**
     *官网拍照
     */
    public static void home_photo(Context mcontext){
        if(EOject){
            MobclickAgent.onEvent(mcontext,"home_photo","JiaMM");
        }
    }

    /**
     * 购买蓝牙激光测距仪
     */
    public static void buyBluetooth(Context mcontext){
        if(EOject){
            // The event id sent is "buyBlue", not the method name, so analytics reports list this
            // action as "buyBlue".
            MobclickAgent.onEvent(mcontext,"buyBlue","JiaMM");
        }
    }

    /**
     * 设置工程绘图模板
     */
    public static void setDrawingTemplate(Context mcontext){
        if(EOject){
            // The event ids in this group are shortened names such as "setDrawing", "setPrice",
            // "recommend" and "idea".
            MobclickAgent.onEvent(mcontext,"setDrawing","JiaMM");
        }
    }

    /**
     * 设置工程报价模板
     */
    public static void setProjectPriceTemplate(Context mcontext){
        if(EOject){
            MobclickAgent.onEvent(mcontext,"setPrice","JiaMM");
        }
    }

    /**
     * 推荐给好友
     */
    public static void recommendToAll(Context mcontext){
        if(EOject){
            MobclickAgent.onEvent(mcontext,"recommend","JiaMM");
        }
    }

    /**
     * 设置工程看法反馈
     */
    public static void ideaFeedback(Context mcontext){
        if(EOject){
            MobclickAgent.onEvent(mcontext,"idea","JiaMM");
        }
    }

    /**
     * 发布新房源
     */
    public static void AddNewHouse(Activity mcontext){
        if(EOject){
            // Unlike the others, this method takes a plain Activity, and its event id carries an
            // "_Android" suffix.
            MobclickAgent.onEvent(mcontext,"AddNewHouse_Android","JiaMM");
        }
    }

    // ---------- 基础信息－丈量 -----------
    public static void measure_view(BaseActivity mActivity){
        if(EOject){
            MobclickAgent.onEvent(mActivity, "measure_view","JiaMM");
        }
    }

    public static void measure_bird(BaseActivity mActivity){
        if(EOject){
            MobclickAgent.onEvent(mActivity, "measure_bird","JiaMM");
        }
    }

    public static void intelligenceMeasure(BaseActivity mActivity){
        if(EOject){
            // The event id is "intelligence", which differs from the method name.
            MobclickAgent.onEvent(mActivity, "intelligence","JiaMM");
        }
    }

    // ---------- 3D -----------
    public static void Show3D(BaseActivity mActivity){
        if(EOject){
            // The event id is "3D".
            MobclickAgent.onEvent(mActivity, "3D","JiaMM");
        }
    }

    public static void originalDrawings(BaseActivity mActivity){
        if(EOject){
            MobclickAgent.onEvent(mActivity, "originalDrawings","JiaMM");
        }
    }

    public static void areaList(BaseActivity mActivity){
        if(EOject){
            MobclickAgent.onEvent(mActivity, "areaList","JiaMM");
        }
    }

    public static void photo(BaseActivity mActivity){
        if(EOject){
            MobclickAgent.onEvent(mActivity, "photo","JiaMM");
        }
    }

    public static void downlodeDrawing(BaseActivity mActivity){
        if(EOject){
            MobclickAgent.onEvent(mActivity, "downlodeDrawing","JiaMM");
        }
    }

    public static void downlodeCAD(BaseActivity mActivity){
        if(EOject){
            MobclickAgent.onEvent(mActivity, "downlodeCAD","JiaMM");
        }
    }

    //  ---------- 预算
    public static void budget(BaseActivity mActivity){
        if(EOject){
            MobclickAgent.onEvent(mActivity, "budget","JiaMM");
        }
    }

    public static void materialsalculate(BaseActivity mActivity){
        if(EOject){
            // The event id is "materials", which differs from the method name.
            MobclickAgent.onEvent(mActivity, "materials","JiaMM");
        }
    }

    // ---------- 智能布局
    public static void intelligenceLayout(BaseActivity mActivity){
        if(EOject){
            // The event id is "layout".
            MobclickAgent.onEvent(mActivity, "layout","JiaMM");
        }
    }

    public static void circuit(BaseActivity mActivity){
        if(EOject){
            MobclickAgent.onEvent(mActivity, "circuit","JiaMM");
        }
    }

    public static void circuitList(BaseActivity mActivity){
        if(EOject){
            MobclickAgent.onEvent(mActivity, "circuitList","JiaMM");
        }
    }

    // ---------- 绘图
    public static void syn(BaseActivity mActivity){
        if(EOject){
            MobclickAgent.onEvent(mActivity, "syn","JiaMM");
        }
    }

    public static void shared(BaseActivity mActivity){
        if(EOject){
            MobclickAgent.onEvent(mActivity, "shared","JiaMM");
        }
    }

    // ---------- wx
    public static void wx(BaseActivity mActivity){
        if(EOject){
            MobclickAgent.onEvent(mActivity, "wx","JiaMM");
        }
    }

    // ---------- pyq
    public static void pyq(BaseActivity mActivity){
        if(EOject){
            MobclickAgent.onEvent(mActivity, "pyq","JiaMM");
        }
    }

    public static void ShowCAD(BaseActivity mActivity){
        if(EOject){
            // From here down, each method sends onEventValue with a single map entry. The key
            // names the feature and the value is "1", and the counted value of 1 lets the
            // analytics service total each use.
            Map<String, String> map = new HashMap<>();
            map.put("平面图", "1");
            MobclickAgent.onEventValue(mActivity, "CAD", map, 1);
        }
    }
    public static void draft(BaseActivity mActivity){
        if(EOject){
            Map<String, String> map = new HashMap<>();
            map.put("草图", "1");
            MobclickAgent.onEventValue(mActivity, "draft", map, 1);
        }
    }
    public static void ShowDesign2D(BaseActivity mActivity){
        if(EOject){
            Map<String, String> map = new HashMap<>();
            map.put("平面布局-2d", "1");
            MobclickAgent.onEventValue(mActivity, "Design2D", map, 1);
        }
    }
    public static void ShowDesign3D(BaseActivity mActivity){
        if(EOject){
            Map<String, String> map = new HashMap<>();
            map.put("平面布局-3d", "1");
            MobclickAgent.onEventValue(mActivity, "Design3D", map, 1);
        }
    }
    public static void home_upPhoto(BaseActivity mActivity){
        if(EOject){
            Map<String, String> map = new HashMap<>();
            map.put("随手量上传照片", "1");
            MobclickAgent.onEventValue(mActivity, "home_upPhoto", map, 1);
        }
    }
    public static void measure(BaseActivity mActivity){
        if(EOject){
            Map<String, String> map = new HashMap<>();
            map.put("测距", "1");
            // The event id "measure" here is a separate id from "measure_view" and "measure_bird"
            // above.
            MobclickAgent.onEventValue(mActivity, "measure", map, 1);
        }
    }

    public static void memo(BaseActivity mActivity){
        if(EOject){
            Map<String, String> map = new HashMap<>();
            map.put("备忘录", "1");
            MobclickAgent.onEventValue(mActivity, "memo", map, 1);
        }
    }
    public static void sms(BaseActivity mActivity){
        if(EOject){
            Map<String, String> map = new HashMap<>();
            map.put("短信分享", "1");
            MobclickAgent.onEventValue(mActivity, "sms", map, 1);
        }
    }
    public static void upPhoto(BaseActivity mActivity){
        if(EOject){
            Map<String, String> map = new HashMap<>();
            map.put("上传照片", "1");
            MobclickAgent.onEventValue(mActivity, "upPhoto", map, 1);
        }
    }

    public static void ShowVCAD(BaseActivity mActivity){//立面图
        if(EOject){
            Map<String, String> map = new HashMap<>();
            // The event id "VCAD" comes with an elevation-drawing entry in the map.
            map.put("立面图", "1");
            MobclickAgent.onEventValue(mActivity, "VCAD", map, 1);
        }
    }

}
