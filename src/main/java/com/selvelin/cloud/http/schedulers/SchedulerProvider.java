package com.selvelin.cloud.http.schedulers;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's schedulers: work on the io pool, results on the Android main thread.
 */
public class SchedulerProvider implements BaseSchedulerProvider {

    private static volatile SchedulerProvider instance;

    private SchedulerProvider() {
    }

    public static SchedulerProvider getInstance() {
        if (instance == null) {
            synchronized (SchedulerProvider.class) {
                if (instance == null) {
                    instance = new SchedulerProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    /**
     * Subscribes (runs the request) on io and delivers onNext/onError/onCompleted on the main
     * thread.
     */
    @Override
    public <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(io()).observeOn(ui());
            }
        };
    }
}
