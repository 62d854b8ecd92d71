/*
 * Part of the stand-in for JMessage (Jiguang IM SDK), which no public registry serves: the event
 * delivery behind JMessageClient.registerEventReceiver. As in the SDK, a receiver is any object
 * with public methods onEvent(X) and/or onEventMainThread(X); an event goes to every such method
 * whose parameter type accepts it. onEvent runs on the thread that posts the event,
 * onEventMainThread on the main thread. Stand-in internal; the app uses JMessageClient.
 */
package cn.jpush.im.android.api.event;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class ImEvents {
    private static final String TAG = "JMessageEvents";
    private static final List<Object> receivers = new ArrayList<>();

    private ImEvents() {
    }

    /** Adds a receiver; registering the same object twice keeps one registration. */
    public static void register(Object receiver) {
        if (receiver == null) {
            return;
        }
        synchronized (receivers) {
            for (Object r : receivers) {
                if (r == receiver) {
                    return;
                }
            }
            receivers.add(receiver);
        }
    }

    public static void unregister(Object receiver) {
        synchronized (receivers) {
            for (int i = receivers.size() - 1; i >= 0; i--) {
                if (receivers.get(i) == receiver) {
                    receivers.remove(i);
                }
            }
        }
    }

    public static void post(final Object event) {
        List<Object> snapshot;
        synchronized (receivers) {
            snapshot = new ArrayList<>(receivers);
        }
        for (final Object receiver : snapshot) {
            for (final Method method : receiver.getClass().getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1 || !params[0].isInstance(event)) {
                    continue;
                }
                if (method.getName().equals("onEvent")) {
                    invoke(receiver, method, event);
                } else if (method.getName().equals("onEventMainThread")) {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        invoke(receiver, method, event);
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                invoke(receiver, method, event);
                            }
                        });
                    }
                }
            }
        }
    }

    private static void invoke(Object receiver, Method method, Object event) {
        synchronized (receivers) {
            // Unregistered meanwhile (e.g. while waiting for the main thread).
            boolean registered = false;
            for (Object r : receivers) {
                registered |= r == receiver;
            }
            if (!registered) {
                return;
            }
        }
        try {
            method.setAccessible(true);
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            // As in the SDK's event bus: a failing receiver is logged and the others still run.
            Log.e(TAG, "receiver " + receiver.getClass().getName() + " failed on "
                    + event.getClass().getSimpleName(), e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "cannot call " + method, e);
        }
    }
}
