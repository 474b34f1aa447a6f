// Stand-in for the Umeng share SDK's com.umeng.socialize.utils.DeviceConfig; own code, not the SDK.
package com.umeng.socialize.utils;

import android.content.Context;

/** The context the share SDK works with: the activity of the latest ShareAction. */
public class DeviceConfig {

    public static Context context;

    private DeviceConfig() {
    }
}
