/*
 * Supplies RxJava schedulers for computation, IO and UI work, and a transformer that applies
 * schedulers to an Observable.
 */
package com.selvelin.cloud.http.schedulers;

import rx.Observable;
import rx.Scheduler;

/**
 * @ClassName :BaseSchedulerProvider
 * @Description :定义一个RXJava调度器
 */
public interface BaseSchedulerProvider {
    Scheduler computation();

    Scheduler io();

    Scheduler ui();

    @SuppressWarnings("unchecked")
    <T> Observable.Transformer<T, T> applySchedulers();
}
