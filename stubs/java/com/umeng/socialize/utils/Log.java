// Stand-in for the Umeng share SDK's com.umeng.socialize.utils.Log; own code, not the SDK.
package com.umeng.socialize.utils;

/** The SDK's log helper: plain Android logging. */
public class Log {

    private Log() {
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
