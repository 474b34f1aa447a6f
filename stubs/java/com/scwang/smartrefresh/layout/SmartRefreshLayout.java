// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), written
// from the app's callers: pull down to refresh, pull up to load more, around one content view.
// Plain views, no animation.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view (its first child in XML). When the content is at its top, a pull down
 * shows the header (PullDownToRefresh); let go past the header's height it refreshes (Refreshing)
 * and calls the refresh listener, until finishRefresh. When the content is at its end and load-more
 * is on, a pull up does the same with the footer (PullToUpLoad, Loading, finishLoadmore). A pull
 * needs a listener for its direction. Every state change also goes to the multi-purpose listener;
 * back to idle is None.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    /** The content moves by half the finger's way. */
    private static final float DRAG_RATE = 2f;

    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int triggerHeight;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private OnMultiPurposeListener multiPurposeListener;
    private boolean enableLoadmore = true;
    private RefreshState state = RefreshState.None;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        header = makeIndicator(context);
        footer = makeIndicator(context);
    }

    private static TextView makeIndicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(0xff666666);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildCount() > 0 ? getChildAt(0) : null;
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        this.loadmoreListener = listener;
    }

    public void setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        this.multiPurposeListener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
    }

    /** Ends the refresh (also when none is running). */
    @Override
    public void finishRefresh() {
        if (state != RefreshState.Loading) {
            setOffset(0);
            setState(RefreshState.None);
        }
    }

    public void finishRefresh(int delayed) {
        if (delayed <= 0) {
            finishRefresh();
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishRefresh();
                }
            }, delayed);
        }
    }

    /** Ends the load-more (also when none is running). */
    @Override
    public void finishLoadmore() {
        if (state != RefreshState.Refreshing) {
            setOffset(0);
            setState(RefreshState.None);
        }
    }

    public void finishLoadmore(int delayed) {
        if (delayed <= 0) {
            finishLoadmore();
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishLoadmore();
                }
            }, delayed);
        }
    }

    private void setState(RefreshState newState) {
        if (newState == state) {
            return;
        }
        RefreshState oldState = state;
        state = newState;
        if (multiPurposeListener != null) {
            multiPurposeListener.onStateChanged(this, oldState, newState);
        }
    }

    /** Positive: pulled down by that much; negative: pulled up. */
    private void setOffset(float offset) {
        int down = Math.max(0, (int) offset);
        int up = Math.max(0, (int) -offset);
        header.getLayoutParams().height = down;
        header.setText(state == RefreshState.Refreshing ? "正在刷新..."
                : down >= triggerHeight ? "释放立即刷新" : "下拉刷新");
        footer.getLayoutParams().height = up;
        footer.setText(state == RefreshState.Loading ? "正在加载..."
                : up >= triggerHeight ? "释放立即加载" : "上拉加载更多");
        header.requestLayout();
        footer.requestLayout();
        if (content != null) {
            content.setTranslationY(down - up);
        }
    }

    private boolean canPullDown() {
        return refreshListener != null && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return enableLoadmore && loadmoreListener != null && content != null && !content.canScrollVertically(1);
    }

    /** Starts a pull once the finger has moved far enough in a direction that can be pulled. */
    private boolean startDrag(float y) {
        if (state != RefreshState.None || dragging) {
            return dragging;
        }
        float dy = y - downY;
        if (dy > touchSlop && canPullDown()) {
            dragging = true;
            setState(RefreshState.PullDownToRefresh);
        } else if (dy < -touchSlop && canPullUp()) {
            dragging = true;
            setState(RefreshState.PullToUpLoad);
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev.getY());
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                // keeps the gesture only if it may become a pull
                return refreshListener != null || loadmoreListener != null;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev.getY())) {
                    float offset = (ev.getY() - downY) / DRAG_RATE;
                    setOffset(state == RefreshState.PullDownToRefresh ? Math.max(0, offset) : Math.min(0, offset));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release((ev.getY() - downY) / DRAG_RATE);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void release(float offset) {
        if (state == RefreshState.PullDownToRefresh && offset >= triggerHeight) {
            setState(RefreshState.Refreshing);
            setOffset(triggerHeight);
            refreshListener.onRefresh(this);
        } else if (state == RefreshState.PullToUpLoad && -offset >= triggerHeight) {
            setState(RefreshState.Loading);
            setOffset(-triggerHeight);
            loadmoreListener.onLoadmore(this);
        } else {
            setOffset(0);
            setState(RefreshState.None);
        }
    }
}
