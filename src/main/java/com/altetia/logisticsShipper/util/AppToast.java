/*
 * Static helpers that show a short or long Toast with the given text in the given Context.
 */
package com.altetia.logisticsShipper.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts used across the app.
 */
public final class AppToast {

    /**
     * Private, so no instances can be made; every method is static.
     */
    private AppToast() {
    }

    public static void makeShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * A long toast (BaseActivity.showToast(s, true)).
     */
    public static void makeToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Same as makeShortToast.
     */
    public static void showShortText(Context context, String text) {
        makeShortToast(context, text);
    }
}
