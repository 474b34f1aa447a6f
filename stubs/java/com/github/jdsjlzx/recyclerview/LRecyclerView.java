// Stand-in for LRecyclerView (com.github.jdsjlzx.recyclerview.LRecyclerView), written from the
// app's callers: a RecyclerView with a pull-to-refresh header and a load-more footer. Plain views,
// no animation.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * Pulling the list down from its top past the header's height and letting go calls the refresh
 * listener; so do refresh() and forceToRefresh(). Scrolling to the end calls the load-more
 * listener while load-more is on, nothing is loading and setNoMore(true) has not been set since the
 * last refresh. refreshComplete ends both. The empty view given to setEmptyView is shown, in place
 * of the list, while the wrapped adapter holds no rows.
 */
public class LRecyclerView extends RecyclerView {
    /** A pull moves the header by half the finger's way. */
    private static final float DRAG_RATE = 2f;

    private final RefreshHeader refreshHeader;
    private final LoadingFooter loadingFooter;
    private LRecyclerViewAdapter wrapAdapter;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private LScrollListener lScrollListener;
    private View emptyView;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private float lastY = -1;
    private int scrolledX;
    private int scrolledY;

    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new RefreshHeader(context);
        loadingFooter = new LoadingFooter(context);
        // the header and footer views are rebound in place, never swapped for a second copy
        if (getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        wrapAdapter = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        if (wrapAdapter != null) {
            wrapAdapter.setRefreshViews(refreshHeader, loadingFooter);
            wrapAdapter.registerAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        checkEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkEmpty();
    }

    private void checkEmpty() {
        if (emptyView == null || wrapAdapter == null) {
            return;
        }
        boolean empty = wrapAdapter.getInnerItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLScrollListener(LScrollListener listener) {
        this.lScrollListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
        if (!enabled) {
            refreshHeader.setVisibleHeight(0);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
        }
        loadingFooter.setState(footerState());
    }

    /** The spinner style of the header; this stand-in draws one plain spinner for every style. */
    public void setRefreshProgressStyle(int style) {
    }

    /** The spinner style of the footer; this stand-in draws one plain spinner for every style. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
        refreshHeader.arrow.setImageResource(resId);
    }

    /** Colour resources of the spinner, the hint text and the background of the pull header. */
    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        refreshHeader.setColors(ContextCompat.getColor(getContext(), indicatorColor),
                ContextCompat.getColor(getContext(), hintColor),
                ContextCompat.getColor(getContext(), backgroundColor));
    }

    /** Colour resources of the spinner, the hint text and the background of the load-more footer. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        loadingFooter.setColors(ContextCompat.getColor(getContext(), indicatorColor),
                ContextCompat.getColor(getContext(), hintColor),
                ContextCompat.getColor(getContext(), backgroundColor));
    }

    /** Texts of the footer while loading and once all is loaded (the third is never shown here). */
    public void setFooterViewHint(String loading, String noMore, String noNetwork) {
        loadingFooter.loadingHint = loading;
        loadingFooter.noMoreHint = noMore;
        loadingFooter.setState(footerState());
    }

    /** Shows the header at full height, scrolls to the top and calls the refresh listener. */
    public void refresh() {
        forceToRefresh();
    }

    public void forceToRefresh() {
        if (refreshListener == null) {
            return;
        }
        if (pullRefreshEnabled) {
            refreshHeader.setState(RefreshHeader.STATE_REFRESHING);
            refreshHeader.setVisibleHeight(refreshHeader.fullHeight());
        }
        scrollToPosition(0);
        startRefresh();
    }

    private void startRefresh() {
        refreshing = true;
        loadingMore = false;
        noMore = false;
        loadingFooter.setState(footerState());
        refreshListener.onRefresh();
    }

    /** Ends a refresh and a load-more; the page size passed does not decide "no more". */
    public void refreshComplete(int pageSize) {
        refreshing = false;
        loadingMore = false;
        refreshHeader.setState(RefreshHeader.STATE_NORMAL);
        refreshHeader.setVisibleHeight(0);
        loadingFooter.setState(footerState());
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        loadingFooter.setState(footerState());
    }

    private int footerState() {
        if (!loadMoreEnabled) {
            return LoadingFooter.STATE_HIDDEN;
        }
        if (noMore) {
            return LoadingFooter.STATE_NO_MORE;
        }
        return loadingMore ? LoadingFooter.STATE_LOADING : LoadingFooter.STATE_HIDDEN;
    }

    /** The pull header (first row) is laid out only while the list is at its top. */
    private boolean isOnTop() {
        return refreshHeader.getParent() == this;
    }

    private boolean canPull() {
        return pullRefreshEnabled && refreshListener != null && !refreshing && wrapAdapter != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = e.getRawY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (canPull() && isOnTop() && (deltaY > 0 || refreshHeader.getVisibleHeight() > 0)) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    if (refreshHeader.getVisibleHeight() > 0) {
                        // the finger moves the header, not the rows
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (canPull() && isOnTop() && refreshHeader.getVisibleHeight() > 0) {
                    if (refreshHeader.getVisibleHeight() >= refreshHeader.fullHeight()) {
                        refreshHeader.setState(RefreshHeader.STATE_REFRESHING);
                        refreshHeader.setVisibleHeight(refreshHeader.fullHeight());
                        startRefresh();
                    } else {
                        refreshHeader.setState(RefreshHeader.STATE_NORMAL);
                        refreshHeader.setVisibleHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        scrolledX = Math.max(0, scrolledX + dx);
        scrolledY = Math.max(0, scrolledY + dy);
        if (!canScrollVertically(-1)) {
            scrolledY = 0;
        }
        if (lScrollListener != null) {
            if (dy > 0) {
                lScrollListener.onScrollUp();
            } else if (dy < 0) {
                lScrollListener.onScrollDown();
            }
            lScrollListener.onScrolled(scrolledX, scrolledY);
        }
        if (dy > 0) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (lScrollListener != null) {
            lScrollListener.onScrollStateChanged(state);
        }
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    /** Calls the load-more listener once the last row (or a footer) is on screen. */
    private void checkLoadMore() {
        if (loadMoreListener == null || !loadMoreEnabled || refreshing || loadingMore || noMore
                || wrapAdapter == null || wrapAdapter.getInnerItemCount() == 0
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (last >= wrapAdapter.getItemCount() - 2) {
            loadingMore = true;
            loadingFooter.setState(footerState());
            loadMoreListener.onLoadMore();
        }
    }

    /** Scroll callbacks; onScrolled gets the distance scrolled from the top of the list. */
    public interface LScrollListener {
        void onScrollUp();

        void onScrollDown();

        void onScrolled(int distanceX, int distanceY);

        void onScrollStateChanged(int state);
    }

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /** The pull header: arrow, spinner and hint, as tall as the pull so far. */
    static class RefreshHeader extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;

        final ImageView arrow;
        final ProgressBar progress;
        final TextView hint;
        private int state = STATE_NORMAL;
        private int visibleHeight;

        RefreshHeader(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            arrow = new ImageView(context);
            addView(arrow, new LayoutParams(dp(context, 20), dp(context, 20)));
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(GONE);
            addView(progress, new LayoutParams(dp(context, 20), dp(context, 20)));
            hint = new TextView(context);
            hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            hint.setTextColor(0xff666666);
            LayoutParams hintParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            hintParams.leftMargin = dp(context, 10);
            addView(hint, hintParams);
            setState(STATE_NORMAL);
        }

        int fullHeight() {
            return dp(getContext(), 60);
        }

        void setColors(int indicator, int hintColor, int background) {
            progress.setIndeterminateTintList(ColorStateList.valueOf(indicator));
            hint.setTextColor(hintColor);
            setBackgroundColor(background);
        }

        void onMove(float delta) {
            setVisibleHeight(Math.max(0, (int) (visibleHeight + delta)));
            if (state != STATE_REFRESHING) {
                setState(visibleHeight >= fullHeight() ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }

        void setState(int state) {
            this.state = state;
            arrow.setVisibility(state == STATE_REFRESHING ? GONE : VISIBLE);
            arrow.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180 : 0);
            progress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            hint.setText(state == STATE_REFRESHING ? "正在刷新..."
                    : state == STATE_RELEASE_TO_REFRESH ? "释放立即刷新" : "下拉刷新");
        }

        int getVisibleHeight() {
            return visibleHeight;
        }

        void setVisibleHeight(int height) {
            visibleHeight = height;
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = height;
            setLayoutParams(params);
        }
    }

    /** The load-more footer: spinner and hint while loading, the hint alone once all is loaded. */
    static class LoadingFooter extends LinearLayout {
        static final int STATE_HIDDEN = 0;
        static final int STATE_LOADING = 1;
        static final int STATE_NO_MORE = 2;

        final ProgressBar progress;
        final TextView hint;
        String loadingHint = "正在加载...";
        String noMoreHint = "没有更多了";

        LoadingFooter(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = dp(context, 12);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            addView(progress, new LayoutParams(dp(context, 20), dp(context, 20)));
            hint = new TextView(context);
            hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            hint.setTextColor(0xff666666);
            hint.setPadding(padding, padding, padding, padding);
            addView(hint);
            setState(STATE_HIDDEN);
        }

        void setColors(int indicator, int hintColor, int background) {
            progress.setIndeterminateTintList(ColorStateList.valueOf(indicator));
            hint.setTextColor(hintColor);
            setBackgroundColor(background);
        }

        void setState(int state) {
            progress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
            hint.setVisibility(state == STATE_HIDDEN ? GONE : VISIBLE);
            hint.setText(state == STATE_NO_MORE ? noMoreHint : loadingHint);
        }
    }
}
