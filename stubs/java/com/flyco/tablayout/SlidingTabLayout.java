// Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout.SlidingTabLayout), written from
// the app's callers: a tab row for the support ViewPager, with unread-count badges.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * One tab per page of the pager, titled by the pager adapter's page titles, sharing the width. The
 * current page's tab is coloured and underlined and follows the pager; a tap on a tab turns the
 * pager to its page. A tab can carry a red badge with a number.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private static final int SELECTED_COLOR = 0xffd8404c;
    private static final int NORMAL_COLOR = 0xff666666;
    private static final int BADGE_HEIGHT_DP = 16;

    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private OnTabSelectListener listener;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The AttributeSet only reaches super, so colours, text size and indicator are fixed here,
        // unlike FlycoTabLayout, which styles the tabs from its tl_ XML attributes.
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        // A null pager throws NullPointerException here and a null adapter gives no tabs, unlike
        // FlycoTabLayout, which throws IllegalStateException for either.
        viewPager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            tabsContainer.addView(makeTab(i, title == null ? "" : title),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        updateSelection(viewPager.getCurrentItem());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the red badge of a tab with the given number. */
    public void showMsg(int position, int num) {
        // Any number is shown as plain text here, zero, negative and above 99 included, unlike
        // FlycoTabLayout, which shows a small dot for 0 or less and "99+" above 99.
        Tab tab = tabAt(position);
        if (tab != null) {
            tab.badge.setText(String.valueOf(num));
            tab.badge.setVisibility(VISIBLE);
        }
    }

    public void hideMsg(int position) {
        Tab tab = tabAt(position);
        if (tab != null) {
            tab.badge.setVisibility(GONE);
        }
    }

    /**
     * Places a tab's badge: leftPadding dp right of the title's right edge, its bottom bottomPadding
     * dp below the title's top.
     */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        Tab tab = tabAt(position);
        if (tab != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tab.badge.getLayoutParams();
            params.leftMargin = dp(leftPadding);
            tab.badge.setLayoutParams(params);
            tab.badge.setTranslationY(dp(bottomPadding) - dp(BADGE_HEIGHT_DP));
        }
    }

    private Tab tabAt(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return null;
        }
        return (Tab) tabsContainer.getChildAt(position);
    }

    private Tab makeTab(final int position, CharSequence title) {
        Tab tab = new Tab(getContext(), title);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager == null) {
                    return;
                }
                if (viewPager.getCurrentItem() == position) {
                    if (listener != null) {
                        listener.onTabReselect(position);
                    }
                } else {
                    viewPager.setCurrentItem(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            }
        });
        return tab;
    }

    private void updateSelection(int current) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            Tab tab = (Tab) tabsContainer.getChildAt(i);
            boolean selected = i == current;
            tab.title.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            tab.indicator.setVisibility(selected ? VISIBLE : INVISIBLE);
        }
        Tab tab = tabAt(current);
        if (tab != null) {
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    /** A tab: centred title, badge at its upper right, underline at the bottom. */
    private class Tab extends FrameLayout {
        final TextView title;
        final TextView badge;
        final View indicator;

        Tab(Context context, CharSequence text) {
            super(context);
            RelativeLayout box = new RelativeLayout(context);
            title = new TextView(context);
            title.setId(View.generateViewId());
            title.setText(text);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setGravity(Gravity.CENTER);
            title.setPadding(dp(4), 0, dp(4), 0);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            box.addView(title, titleParams);

            badge = new TextView(context);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setTextColor(0xffffffff);
            badge.setGravity(Gravity.CENTER);
            badge.setMinWidth(dp(BADGE_HEIGHT_DP));
            badge.setPadding(dp(4), 0, dp(4), 0);
            GradientDrawable round = new GradientDrawable();
            round.setColor(0xfff54440);
            round.setCornerRadius(dp(BADGE_HEIGHT_DP) / 2f);
            badge.setBackground(round);
            badge.setVisibility(GONE);
            RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, dp(BADGE_HEIGHT_DP));
            badgeParams.addRule(RelativeLayout.RIGHT_OF, title.getId());
            badgeParams.addRule(RelativeLayout.ALIGN_TOP, title.getId());
            box.addView(badge, badgeParams);
            badge.setTranslationY(-dp(BADGE_HEIGHT_DP) / 2f);
            addView(box, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            indicator = new View(context);
            indicator.setBackgroundColor(SELECTED_COLOR);
            addView(indicator, new LayoutParams(dp(24), dp(2), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
    }
}
