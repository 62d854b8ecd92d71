package com.selvelin.cloud.common;

/**
 * General-purpose callback. Every form does nothing by default; callers subclass it (usually
 * anonymously) and override the form their dialog or task invokes: execute() for a plain
 * confirm, execute(T) for a value, execute(int) for a choice or message id, execute(T, int) for a
 * value plus a choice, and execute(T, T) for a pair (e.g. the anchor view and the clicked view).
 */
public abstract class CallBack<T> {

    public void execute() {
    }

    public void execute(T t) {
    }

    public void execute(int i) {
    }

    public void execute(T t, int i) {
    }

    public void execute(T t1, T t2) {
    }
}
