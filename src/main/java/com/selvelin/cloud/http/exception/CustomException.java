package com.selvelin.cloud.http.exception;

/**
 * @ClassName: CustomException
 * @Description: 自定义异常
 */

public class CustomException {
    /**
     *未知错误
     */
    public static final int UNKNOWN = 1000;
    /**
     * 解析错误
     */
    public static final int PARSE_ERROR = 1001;
    /**
     * 网络错误
     */
    public static final int NETWORK_ERROR = 1002;
    /**
     * 协议出错
     */
    public static final int HTTP_ERROR = 1003;


}
