// Stand-in for com.jiamm.bluetooth.MeasUtility of the jiamm measuring SDK (not served by any
// registry). It stands for the Bluetooth laser distance meter. There is no Bluetooth device here:
// opening reports "正在连接设备" and then "未找到设备", unless a test has put a simulated device in
// place with setSimulatedDevice, which connects and answers GetDistance with its distance.
package com.jiamm.bluetooth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MeasUtility {

    /** State texts, identical to the app's string resources jia_device_1..5. */
    public static final String STATE_CONNECTING = "正在连接设备";
    public static final String STATE_CONNECTED = "设备已连接";
    public static final String STATE_DISCONNECTED = "设备已断开";
    public static final String STATE_CONNECT_FAILED = "设备连接失败";
    public static final String STATE_NOT_FOUND = "未找到设备";

    public interface MeasCallback {
        /** One reading; decode it with MeasureDevice.getInstance().GetDistanceResult. */
        void GetResult(byte[] data);

        /** One of the STATE_* texts. */
        void GetState(String state);
    }

    /** Distance of the simulated device in mm; null when no device is in range. */
    private static Integer simulatedDistance;

    /**
     * Puts a simulated meter in range that reads the given distance in millimetres, or removes it
     * with null. Affects devices opened afterwards.
     */
    public static synchronized void setSimulatedDevice(Integer distanceMillimetres) {
        simulatedDistance = distanceMillimetres;
    }

    private static synchronized Integer simulatedDistance() {
        return simulatedDistance;
    }

    private final MeasCallback callback;
    /** Reports go through the main thread, as Bluetooth callbacks reach the app asynchronously. */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;
    private boolean closed;

    /**
     * Starts looking for the meter at once. The states arrive on the main thread after this
     * constructor has returned: STATE_CONNECTING, then STATE_CONNECTED or STATE_NOT_FOUND.
     */
    public MeasUtility(Context context, Activity activity, MeasCallback callback) {
        this.callback = callback;
        report(STATE_CONNECTING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    return;
                }
                // Already on the main thread: report directly, so the state comes before any
                // reading a GetDistance queued meanwhile.
                if (simulatedDistance() != null) {
                    connected = true;
                    deliver(STATE_CONNECTED);
                } else {
                    deliver(STATE_NOT_FOUND);
                }
            }
        });
    }

    /**
     * Asks the meter for one measurement; the reading comes back through GetResult. Without a
     * connected meter nothing is measured (a request made while still connecting waits for the
     * connection).
     */
    public void GetDistance() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Integer distance = simulatedDistance();
                if (closed || !connected || distance == null || callback == null) {
                    return;
                }
                callback.GetResult(MeasureDevice.encode(distance));
            }
        });
    }

    /**
     * Releases the meter. Nothing is reported after this, not even a disconnect, so a caller that
     * reconnects on STATE_DISCONNECTED is not triggered by its own close.
     */
    public void CloseMeasDevice() {
        closed = true;
        connected = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void report(final String state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(state);
            }
        });
    }

    private void deliver(String state) {
        if (!closed && callback != null) {
            callback.GetState(state);
        }
    }
}
