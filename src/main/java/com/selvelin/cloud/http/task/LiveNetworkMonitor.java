/*
 * Checks for an active network and, as an OkHttp interceptor, stops each request before it is sent
 * when there is none.
 */
package com.selvelin.cloud.http.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selvelin.cloud.util.ToastUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * @ClassName :LiveNetworkMonitor
 * @Description :检测网络连接的类
 */
public class LiveNetworkMonitor implements NetworkMonitor, Interceptor {
    private final Context applicationContext;

    public LiveNetworkMonitor(Context context) {
        // Holds the application context, so the monitor does not keep the passed context alive.
        this.applicationContext = context.getApplicationContext();
    }

    @Override
    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when no network is active, and a connecting network
        // counts as connected.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (isConnected()) {
            Response response = chain.proceed(chain.request());
            return response;
        } else {
            ToastUtil.showMessage("网络连接失败，请检查网络！", 3000);
            // Throwing IOException makes the OkHttp call fail as a network error after the toast.
            throw new IOException("网络连接失败，请检查网络！");
        }
    }

}
