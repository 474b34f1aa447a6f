package com.altetia.logisticsShipper;

import android.app.Application;
import android.content.Context;

import com.altetia.logisticsShipper.util.Constant;
import com.altetia.logisticsShipper.util.Utils;
import com.baidu.mapapi.SDKInitializer;

/**
 * The application: keeps the context that code outside any screen (the progress subscribers'
 * toasts) uses, sets up the map SDK before any screen with a MapView inflates, and marks each
 * start for the mine tab's daily "not certified" reminder.
 */
public class App extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        SDKInitializer.initialize(this);
        // FourFragment shows its reminder only while record_start holds START_APPLICATION.
        Utils.SPutString(this, "record_start", Constant.START_APPLICATION);
    }
}
