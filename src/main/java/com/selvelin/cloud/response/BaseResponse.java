package com.selvelin.cloud.response;

/**
 * Envelope of the main backend's replies: {"errorCode":0,"errorMessage":"...","result":...}.
 * errorCode 0 means success; result is typed by the ApiService method, or a Gson map/list when the
 * raw type is used.
 */
public class BaseResponse<T> {
    private int errorCode;
    private String errorMessage;
    private T result;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", result=" + result +
                '}';
    }
}
