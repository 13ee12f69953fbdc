/*
 * Stand-in for the Baidu location SDK's BDLocationListener (the SDK is not served by Maven
 * Central): the callbacks that the stand-in LocationClient makes.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
