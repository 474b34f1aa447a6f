package com.altetia.logisticsShipper;

import android.app.Application;
import android.content.Context;

import com.altetia.logisticsShipper.util.Constant;
import com.altetia.logisticsShipper.util.Utils;

/**
 * The application: keeps the context that code outside any screen (the progress subscribers'
 * toasts) uses, and marks each start for the mine tab's daily "not certified" reminder.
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
        // FourFragment shows its reminder only while record_start holds START_APPLICATION.
        Utils.SPutString(this, "record_start", Constant.START_APPLICATION);
    }
}
