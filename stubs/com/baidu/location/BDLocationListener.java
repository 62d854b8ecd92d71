/*
 * Stand-in for Baidu location SDK's com.baidu.location.BDLocationListener, which no public registry
 * serves. Receives the fixes of a started LocationClient.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
