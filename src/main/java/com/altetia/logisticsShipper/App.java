package com.altetia.logisticsShipper;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps the context that code outside any screen (the progress subscribers'
 * toasts) uses.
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
    }
}
