package com.selvelin.cloud.response;

import rx.Observable;
import rx.functions.Func1;

/**
 * Unwraps the reply envelopes. Used as .compose(RxHanlder.baseResult()) (or orderResult()) before
 * the scheduler switch: a successful reply continues as its payload, any other reply ends the
 * stream with a ServerException carrying the server's code and message.
 */
public class RxHanlder {

    private RxHanlder() {
    }

    /**
     * errorCode 0 passes result on (which may be null); anything else errors with errorMessage.
     */
    public static <T> Observable.Transformer<BaseResponse<T>, T> baseResult() {
        return new Observable.Transformer<BaseResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseResponse<T>> upstream) {
                return upstream.flatMap(new Func1<BaseResponse<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(BaseResponse<T> response) {
                        if (response == null) {
                            return Observable.error(new ServerException(-1, "empty response"));
                        }
                        if (response.getErrorCode() == 0) {
                            return Observable.just(response.getResult());
                        }
                        return Observable.error(new ServerException(response.getErrorCode(), response.getErrorMessage()));
                    }
                });
            }
        };
    }

    /**
     * code 1 passes data on (which may be null); anything else errors with msg.
     */
    public static <T> Observable.Transformer<OrderResponse<T>, T> orderResult() {
        return new Observable.Transformer<OrderResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<OrderResponse<T>> upstream) {
                return upstream.flatMap(new Func1<OrderResponse<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(OrderResponse<T> response) {
                        if (response == null) {
                            return Observable.error(new ServerException(-1, "empty response"));
                        }
                        if (response.isSuccess()) {
                            return Observable.just(response.getData());
                        }
                        return Observable.error(new ServerException(response.getCode(), response.getMsg()));
                    }
                });
            }
        };
    }

    /**
     * A reply the server marked as failed. getMessage() is the server's own message.
     */
    public static class ServerException extends RuntimeException {
        private final int code;

        public ServerException(int code, String message) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
