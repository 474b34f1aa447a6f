/*
 * Measure and layout place the content across the full width and the menu buttons beyond its right
 * edge. Revealing the menu is done by scrolling the row itself, with scrollX ranging from 0
 * (closed) to menuWidth (open). dispatchTouchEvent uses the static openView to close another row
 * on a new touch. onInterceptTouchEvent takes horizontal drags away from the children, and
 * onTouchEvent follows the finger and then settles the row. smoothOpen and smoothClose start a
 * Scroller animation that computeScroll advances frame by frame.
 */
package com.altetia.logisticsShipper.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Row that hides a menu to the right of its content: the first child is the content (full width),
 * the others are the menu buttons laid out after it. Dragging the row left reveals the menu; it
 * snaps open past half the menu's width and closed otherwise, and a tap on the content of an open
 * row closes it. Only one row is open at a time: touching another row closes the open one. In iOS
 * mode that touch does nothing else; otherwise it goes on to the touched row.
 */
public class SwipeMenuView extends ViewGroup {

    /** The row whose menu is open, if any. */
    private static SwipeMenuView openView;

    private boolean ios = true;
    /**
     * Total measured width of the visible menu children, recomputed on every measure; it is the
     * largest scrollX. Two buttons of 80 px give 160.
     */
    private int menuWidth;
    private final int touchSlop;
    private final Scroller scroller;
    private float downX, downY, lastX;
    private boolean dragging;
    /** The current gesture only closed another row (iOS mode) and is swallowed. */
    private boolean blocked;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    public SwipeMenuView setIos(boolean ios) {
        this.ios = ios;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The content is forced to the full row width, so the menu always starts just outside
            // the visible area.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
            height = content.getMeasuredHeight();
        }
        // An exact height from the parent overrides the content's own measured height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            // Each menu button gets its natural width from an UNSPECIFIED base and exactly the
            // row's height.
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children sit side by side starting at x 0. With a width of 1080 and buttons of 200
            // and 160, the content covers 0..1080 and the buttons cover 1080..1280 and 1280..1440.
            int childWidth = i == 0 ? width : child.getMeasuredWidth();
            child.layout(left, 0, left + childWidth, height);
            left += childWidth;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            dragging = false;
            blocked = false;
            downX = lastX = ev.getRawX();
            downY = ev.getRawY();
            // The static openView is how rows coordinate: a down on any other row starts closing
            // the open one.
            if (openView != null && openView != this) {
                openView.smoothClose();
                blocked = ios;
            }
        }
        // Returning true for the whole gesture, until up or cancel, keeps both the children and
        // this row's own handlers from seeing it.
        if (blocked) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                blocked = false;
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                // A mainly horizontal move beyond the touch slop takes the gesture from the
                // children and stops the parent from intercepting it.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row closes it instead of clicking the content.
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    smoothClose();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down means this row receives the rest of the gesture when no child
                // has taken it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getRawX() - downX) > touchSlop
                        && Math.abs(ev.getRawX() - downX) > Math.abs(ev.getRawY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Moving the finger left raises scrollX, and the result is clamped to
                    // 0..menuWidth. For example, scrollX 100 and a 30 px move to the left give
                    // 130.
                    int x = getScrollX() + (int) (lastX - ev.getRawX());
                    scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                }
                lastX = ev.getRawX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The row opens only past half the menu; menuWidth 160 needs scrollX above 80. A
                // plain tap on a closed row becomes a click, and every other case closes.
                if (dragging && getScrollX() > menuWidth / 2) {
                    smoothOpen();
                } else if (!dragging && getScrollX() == 0 && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                } else {
                    smoothClose();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public void smoothOpen() {
        // Recorded before the animation runs, so a down on another row during it already closes
        // this one.
        openView = this;
        scroller.startScroll(getScrollX(), 0, menuWidth - getScrollX(), 0, 200);
        invalidate();
    }

    public void smoothClose() {
        if (openView == this) {
            openView = null;
        }
        // The Scroller only computes positions. invalidate triggers redraws, and computeScroll
        // applies each step until the 200 ms animation ends.
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the shared reference and the scroll means the static field does not hold a
        // detached row, and a reattached row starts closed.
        if (openView == this) {
            openView = null;
        }
        scroller.abortAnimation();
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }
}
