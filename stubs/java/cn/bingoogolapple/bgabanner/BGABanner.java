// Stand-in for BGABanner (cn.bingoogolapple.bgabanner.BGABanner), written from the app's callers:
// an image carousel on the support ViewPager, one ImageView page per model, with a tip line.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * setData replaces the pages; each page is an ImageView the adapter fills. A tap on a page goes to
 * the delegate with its model. While auto-play is on and there are two or more pages, the banner
 * turns to the next page every few seconds. The tip of the shown page, if there is one, is written
 * over the bottom of the image.
 */
public class BGABanner extends FrameLayout {
    /**
     * The interval is fixed at 3000 ms here, with no setter or XML attribute; the library lets it
     * be set and uses 3000 ms as its default.
     */
    private static final long AUTO_PLAY_INTERVAL = 3000;

    private final BannerPager viewPager;
    private final TextView tipView;
    private final List<Object> models = new ArrayList<>();
    private final List<String> tips = new ArrayList<>();
    private Adapter adapter;
    private Delegate delegate;
    private boolean autoPlayAble = true;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (autoPlayAble && models.size() > 1) {
                // The modulo sends the last page back to page 0, so the pager scrolls backward
                // over every page; the library instead keeps moving forward through a very large
                // virtual page count.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % models.size());
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No banner attributes are read from attrs in this stub, whereas the library reads its own XML
     * attributes here.
     */
    public BGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new BannerPager(context);
        viewPager.setAdapter(new PagesAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTip(position);
            }
        });
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tipView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                context.getResources().getDisplayMetrics());
        tipView.setPadding(padding * 2, padding, padding * 2, padding);
        tipView.setTextColor(0xffffffff);
        tipView.setBackgroundColor(0x66000000);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tipView.setSingleLine(true);
        tipView.setVisibility(GONE);
        // Only the tip line is added over the pager; the library also shows a row of indicator
        // points by default.
        addView(tipView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    public <V extends View, M> void setAdapter(Adapter<V, M> adapter) {
        this.adapter = adapter;
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public <V extends View, M> void setDelegate(Delegate<V, M> delegate) {
        this.delegate = delegate;
    }

    public void setData(List<? extends Object> models, List<String> tips) {
        this.models.clear();
        if (models != null) {
            this.models.addAll(models);
        }
        this.tips.clear();
        if (tips != null) {
            this.tips.addAll(tips);
        }
        viewPager.setAdapter(new PagesAdapter());
        showTip(0);
        restartAutoPlay();
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        restartAutoPlay();
    }

    public void setAllowUserScrollable(boolean allowUserScrollable) {
        viewPager.allowUserScroll = allowUserScrollable;
    }

    private void showTip(int position) {
        String tip = position < tips.size() ? tips.get(position) : null;
        tipView.setText(tip);
        tipView.setVisibility(tip == null || tip.length() == 0 ? GONE : VISIBLE);
    }

    private void restartAutoPlay() {
        removeCallbacks(autoPlayTask);
        if (autoPlayAble && models.size() > 1 && isAttachedToWindow()) {
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // the page stays while a finger is on it; auto-play goes on once it is lifted
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(autoPlayTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Fills a page's view with its model (which may be null). */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    /** A tap on a page. */
    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    /** One ImageView page per model. */
    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onBannerItemClick(BGABanner.this, page, models.get(position), position);
                    }
                }
            });
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (adapter != null) {
                adapter.fillBannerItem(BGABanner.this, page, models.get(position), position);
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /** The pager, which ignores swipes while user scrolling is off (taps still reach the pages). */
    private static class BannerPager extends ViewPager {
        boolean allowUserScroll = true;

        BannerPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return allowUserScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return allowUserScroll && super.onTouchEvent(ev);
        }
    }
}
