/*
 * A TextView that records its starting text colour and a red from resources, then recolours itself
 * on each setmAlpha call by blending between the two. The blend is linear and done per channel, so
 * callers can feed a continuous value such as swipe progress and get a gradual fade.
 */
package com.altetia.logisticsShipper.util;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;

/**
 * Tab title whose colour fades from its own text colour (alpha 0) to the highlight red (alpha 1).
 */
public class MyTextView extends TextView {

    private int normalColor;
    private int selectedColor;

    public MyTextView(Context context) {
        this(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read once, after any XML textColor has been applied; later setTextColor calls, including
        // the ones setmAlpha makes, never change this base.
        normalColor = getCurrentTextColor();
        selectedColor = ContextCompat.getColor(context, R.color.red1);
    }

    /**
     * Values outside 0..1 are clamped.
     */
    public void setmAlpha(float alpha) {
        float a = Math.max(0f, Math.min(1f, alpha));
        // Each channel is blended on its own and truncated. With a normal red of 0, a selected red
        // of 200 and a = 0.5, r becomes 100. Color.rgb returns an opaque colour, so the colours'
        // own alpha is dropped.
        int r = (int) (Color.red(normalColor) + (Color.red(selectedColor) - Color.red(normalColor)) * a);
        int g = (int) (Color.green(normalColor) + (Color.green(selectedColor) - Color.green(normalColor)) * a);
        int b = (int) (Color.blue(normalColor) + (Color.blue(selectedColor) - Color.blue(normalColor)) * a);
        setTextColor(Color.rgb(r, g, b));
    }
}
