// Stand-in for the Baidu Location SDK's com.baidu.location.BDLocationListener; own code, not the SDK.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
