/*
 * Forwards every scroll-offset change to at most one listener, after ScrollView has done its own
 * handling. The listener gets the view itself plus the new and old offsets.
 */
package com.altetia.stb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a listener each time it scrolls.
 */
public class CustomScrollView extends ScrollView {

    /**
     * Only one listener is held. Setting another replaces it, and null turns forwarding off.
     */
    private ScrollChangedListener scrollChangedListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChanged(ScrollChangedListener scrollChangedListener) {
        this.scrollChangedListener = scrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The superclass runs first, so the listener sees the view after ScrollView has processed
        // the change.
        super.onScrollChanged(x, y, oldX, oldY);
        // With no listener set, the view behaves like a plain ScrollView.
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    public interface ScrollChangedListener {
        void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldX, int oldY);
    }
}
