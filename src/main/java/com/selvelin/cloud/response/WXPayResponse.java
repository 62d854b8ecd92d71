/*
 * Holds an order id and the values of a payment request, including its signature, in public
 * mutable fields with no methods.
 */
package com.selvelin.cloud.response;

public class WXPayResponse {
    public String orderId;
    public String trade_type;
    public String appid;
    public String device_info;
    public String prepayid;
    public String partnerid;
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
