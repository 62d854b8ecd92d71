package com.selvelin.cloud.service;

import cn.jpush.android.service.WakedResultReceiver;

/**
 * 极光推送04
 */

public class MyWakedResultReceiver extends WakedResultReceiver {

}
