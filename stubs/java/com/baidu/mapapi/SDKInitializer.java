// Stand-in for the Baidu Map SDK's start-up class (com.baidu.mapapi.SDKInitializer); own code, not the SDK.
package com.baidu.mapapi;

import android.content.Context;

/**
 * The map SDK is started once from the Application: it keeps the application context, which
 * {@link com.baidu.mapapi.map.BitmapDescriptorFactory#fromResource(int)} decodes marker icons with.
 */
public class SDKInitializer {

    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The context given to {@link #initialize}; the map classes fail without it, as the SDK's do. */
    public static Context getContext() {
        if (appContext == null) {
            throw new IllegalStateException("SDKInitializer.initialize(context) must be called first");
        }
        return appContext;
    }
}
