package com.selvelin.cloud.service;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送01
 */

public class MyJCommonService extends JCommonService {

}
