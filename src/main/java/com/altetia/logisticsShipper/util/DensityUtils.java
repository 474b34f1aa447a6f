package com.altetia.logisticsShipper.util;

import android.content.Context;

/**
 * dp to pixel conversion and the screen size, from the display metrics.
 */
public class DensityUtils {

    /**
     * Rounds to the nearest pixel, e.g. 80 dp at density 3 gives 240.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
