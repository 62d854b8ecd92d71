package com.selvelin.cloud.http.task;

/**
 * @ClassName :NetworkMonitor
 * @Description :检测网络的接口
 */
public interface NetworkMonitor {
    boolean isConnected();
}
