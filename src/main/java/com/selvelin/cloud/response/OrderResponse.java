package com.selvelin.cloud.response;

/**
 * Envelope of the order/design hosts' replies (the "rmi" and "clouddesignapi" calls):
 * {"code":1,"msg":"...","data":...}. As with the plain rmi replies the screens parse themselves
 * (OrderDetailActivity.submitDone), code 1 means success.
 */
public class OrderResponse<T> {
    public static final int SUCCESS_CODE = 1;

    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "OrderResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
