/*
 * Shows short messages through one shared Toast that init creates and that is then reused. Each
 * showMessage call posts the text and duration as a Message to a static Handler, and the Handler
 * sets them on the shared Toast and shows it. A new message replaces the text of the toast on
 * screen instead of stacking a second one. init must run before the first message is handled, or
 * the Toast and context are still null.
 */
package com.selvelin.cloud.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 方便的Toast封装类
 *
 */
public class ToastUtil {
    private static Toast toast;

    private static Context context;

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class.
     * Messages posted from any other thread are shown on that thread.
     */
    private final static Handler HANDLER = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // synObj is only locked here, on the Handler's thread.
            synchronized (synObj) {
                toast.setText((String) msg.obj);
                toast.setDuration(msg.arg1);

                toast.show();
            }
        }
    };

    private static Object synObj = new Object();


    public static void init(Context applicationContext) {
        context = applicationContext;
        if (applicationContext != null) {
            toast = Toast.makeText(applicationContext, "", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 以短时间显示Toast
     *
     * @param message
     */
    public static void showMessage(final String message) {
        showMessage(message, Toast.LENGTH_SHORT);
    }

    /**
     * 以短时间显示Toast
     *
     * @param message
     */
    public static void showMessage(final int message) {
        showMessage(message, Toast.LENGTH_SHORT);
    }

    /**
     * 以指定的时间显示Toast
     *
     * @param message
     * @param duration 显示的时间长度
     */
    public static void showMessage(final String message, final int duration) {
        // Messages that EmptyUtils.isEmpty rejects are never posted.
        if (!EmptyUtils.isEmpty(message)) {
            Message hMessage = HANDLER.obtainMessage();

            // arg1 carries the duration, for example Toast.LENGTH_SHORT, and obj carries the text.
            hMessage.arg1 = duration;
            hMessage.obj = message;

            HANDLER.sendMessage(hMessage);
        }
    }

    /**
     * 以指定的时间显示字符串资源对应的Toast
     *
     * @param message
     * @param duration
     */
    public static void showMessage(final int message, final int duration) {
        // The string resource is resolved right away on the calling thread, and there is no
        // emptiness check on this path.
        Message msg = HANDLER.obtainMessage();
        msg.arg1 = duration;
        msg.obj = context.getString(message);
        HANDLER.sendMessage(msg);
    }


}
