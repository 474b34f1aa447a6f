/*
 * Makes a bottom sheet by scrolling this FrameLayout's content: the sheet's top edge is the
 * negated scrollY, and topFor maps each Status to a top offset. onInterceptTouchEvent takes over
 * qualifying drags, onTouchEvent follows them with clamping, and on release animateTo settles on
 * nearestStatus; jumpTo places a status at once. Every position change goes through setSheetTop,
 * which also turns the top into a progress value for the listener. The offset setters request a
 * layout, and onLayout re-applies the stored status unless a drag or animation is under way.
 */
package com.altetia.logisticsShipper.util.scrolllayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可拖动的底部面板：内容（子 View）的顶边停在三种位置之一——
 * OPENED（距顶 minOffset）、CLOSED（距顶 maxOffset）、EXIT（只露出底部 exitOffset 高）。
 * 上下拖动面板改变位置，松手后停到最近的位置；面板上方的触摸交给下面的 View（如地图）。
 * 面板打开且其中的 ContentListView 不在顶部时，上下拖动滚动列表。
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        /**
         * @param currentProgress 1 = OPENED, 0 = CLOSED, -1 = EXIT
         */
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        void onChildScroll(int top);
    }

    private int minOffset;
    private int maxOffset;
    private int exitOffset;
    /**
     * When false, drags and nearestStatus stop at CLOSED, though setToExit and scrollToExit can
     * still place the sheet at EXIT.
     */
    private boolean isSupportExit;
    private boolean allowHorizontalScroll;
    /**
     * Holds the target status. jumpTo and animateTo set it first, so during an animation it
     * already holds the destination, and onLayout re-applies it.
     */
    private Status status = Status.CLOSED;
    private OnScrollChangedListener listener;
    private ValueAnimator animator;

    /**
     * The distance a finger must move vertically before a gesture counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The Y of the last handled move. Each drag step moves the sheet by the difference from it,
     * not from downY.
     */
    private float lastY;
    /**
     * Shared by the intercept and touch handlers, and read in onLayout so a relayout does not snap
     * the sheet back mid-drag.
     */
    private boolean dragging;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
        requestLayout();
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
        requestLayout();
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
        requestLayout();
    }

    public void setIsSupportExit(boolean isSupportExit) {
        this.isSupportExit = isSupportExit;
    }

    /**
     * false: any drag beyond the touch slop moves the panel; true: only a mostly vertical one does,
     * so horizontal drags stay with the children.
     */
    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        this.allowHorizontalScroll = allowHorizontalScroll;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public void setToOpen() {
        jumpTo(Status.OPENED);
    }

    public void setToExit() {
        jumpTo(Status.EXIT);
    }

    public void scrollToExit() {
        animateTo(Status.EXIT);
    }

    // --- positions ---

    private int topFor(Status s) {
        switch (s) {
            case OPENED:
                return minOffset;
            case EXIT:
                // Keeps EXIT from being above CLOSED. With height 1000, exitOffset 100 and
                // maxOffset 600 the result is 900; with exitOffset 500 it would be 500, so max
                // gives 600.
                return Math.max(maxOffset, getHeight() - exitOffset);
            default:
                return maxOffset;
        }
    }

    private int sheetTop() {
        // The content is shifted by scrolling, so a top of 300 means scrollY -300; the view's own
        // bounds do not move.
        return -getScrollY();
    }

    private void setSheetTop(int top) {
        scrollTo(0, -top);
        if (listener != null) {
            float progress;
            if (top <= maxOffset) {
                // Between OPENED and CLOSED, progress runs from 1 to 0. With minOffset 100,
                // maxOffset 600 and top 350 it is (600-350)/500 = 0.5. Equal offsets skip the
                // division.
                progress = maxOffset == minOffset ? 1 : (maxOffset - top) / (float) (maxOffset - minOffset);
            } else {
                int exitTop = topFor(Status.EXIT);
                // Below CLOSED, progress runs from 0 to -1. With EXIT at 900 and maxOffset 600,
                // top 750 gives -150/300 = -0.5.
                progress = exitTop == maxOffset ? 0 : -(top - maxOffset) / (float) (exitTop - maxOffset);
            }
            // The clamp keeps any top outside the three positions within -1..1 for the listener.
            listener.onScrollProgressChanged(Math.max(-1, Math.min(1, progress)));
        }
    }

    private void jumpTo(Status s) {
        // Cancelling stops a running animation from overwriting the jump, and animateTo's
        // cancelled flag keeps it from reporting its own finish.
        if (animator != null) {
            animator.cancel();
        }
        status = s;
        // Before the first layout the height is 0 and topFor(EXIT) has no height to use. The
        // status is only stored here, and onLayout applies it.
        if (getHeight() > 0) {
            setSheetTop(topFor(s));
        }
        if (listener != null) {
            // Reported even when the position could not be applied yet.
            listener.onScrollFinished(s);
        }
    }

    private void animateTo(final Status s) {
        if (animator != null) {
            animator.cancel();
        }
        status = s;
        // Starts from the current top, so a release mid-way or an interrupted animation continues
        // from where the sheet is.
        animator = ValueAnimator.ofInt(sheetTop(), topFor(s));
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSheetTop((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // A flag per animation: onAnimationEnd also fires after cancel, so without it a
            // superseded target would be reported as finished.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.onScrollFinished(s);
                }
            }
        });
        animator.start();
    }

    /**
     * Called by ContentListView as its rows scroll; it only forwards the first row's top to the
     * listener.
     */
    void onChildScroll(int top) {
        if (listener != null) {
            listener.onChildScroll(top);
        }
    }

    // --- layout: the panel is as tall as the space below the OPENED position ---

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        // Children are exactly as tall as the space below the OPENED top, so at OPENED the content
        // ends at this view's bottom. For example, height 1000 and minOffset 100 make them 900
        // tall.
        int height = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - minOffset), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Skipped during a drag or animation, so a relayout does not jump the sheet to the stored
        // status mid-gesture.
        if (!dragging && (animator == null || !animator.isRunning())) {
            setSheetTop(topFor(status));
        }
    }

    // --- touch ---

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Above the panel: not ours, so the view below (the map) gets the touch.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getY() < sheetTop()) {
            // Returning false on DOWN means this view gets none of the gesture's later events, and
            // the parent can hand the touch to a view behind it.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                // Never intercepts on DOWN, so children still receive the start of a tap or a list
                // scroll.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // The gesture stays with the children until the vertical move passes the slop.
                // With allowHorizontalScroll set, moves that are more sideways than vertical also
                // stay with them.
                if (Math.abs(dy) <= touchSlop || (allowHorizontalScroll && Math.abs(dx) > Math.abs(dy))) {
                    return false;
                }
                ContentListView list = findList(this);
                boolean listAtTop = list == null || list.isAtTop();
                // Any vertical drag moves the sheet unless it is OPENED. When OPENED, only a
                // downward drag with the list at top does, so an upward drag scrolls the list.
                if (status != Status.OPENED || (dy > 0 && listAtTop)) {
                    dragging = true;
                    // Resetting lastY here keeps the slop distance already covered from jumping
                    // the sheet.
                    lastY = ev.getY();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                // Consumes DOWN so this view gets the rest of the gesture when no child took it,
                // as on an empty area of the sheet.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                }
                if (dragging) {
                    // Drags are clamped between minOffset and CLOSED, or EXIT when exit is
                    // supported.
                    int lowest = isSupportExit ? topFor(Status.EXIT) : maxOffset;
                    // Moves by the finger's step: with top 400, lastY 500 and y 520, the new top
                    // is 420.
                    int top = (int) (sheetTop() + ev.getY() - lastY);
                    setSheetTop(Math.max(minOffset, Math.min(lowest, top)));
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Only drags settle; a tap is released without moving the sheet.
                    animateTo(nearestStatus());
                }
                return true;
            default:
                return true;
        }
    }

    private Status nearestStatus() {
        int top = sheetTop();
        Status nearest = Status.OPENED;
        Status[] candidates = isSupportExit ? new Status[]{Status.OPENED, Status.CLOSED, Status.EXIT}
                : new Status[]{Status.OPENED, Status.CLOSED};
        for (Status s : candidates) {
            // Strict < keeps the earlier candidate on a tie, so at an exact midpoint OPENED beats
            // CLOSED and CLOSED beats EXIT.
            if (Math.abs(topFor(s) - top) < Math.abs(topFor(nearest) - top)) {
                nearest = s;
            }
        }
        return nearest;
    }

    private static ContentListView findList(View view) {
        // A depth-first search in which the first ContentListView found wins. It runs on each MOVE
        // in onInterceptTouchEvent that passes the slop check.
        if (view instanceof ContentListView) {
            return (ContentListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ContentListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
