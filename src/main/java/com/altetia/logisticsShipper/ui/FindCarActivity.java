/*
 * Shows a two-page pager of car fragments under a row of tabs with a sliding underline view. A tab
 * tap goes through onClick and setClickTab, which find the tab's index, move the underline and
 * call setTab to switch the page. A swipe comes back through onPageScrolled, which drags the
 * underline, and onPageSelected, which calls setTab. All paths share params, width and
 * currentIndex, so initTabLine must run before any tab is chosen.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.ui.fragment.CarFragment1;
import com.altetia.logisticsShipper.ui.fragment.CarFragment2;
import com.altetia.logisticsShipper.util.MyPageAdapter;
import com.altetia.logisticsShipper.util.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车源
 */
public class FindCarActivity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;

    private ViewPager mViewPager;
    private List<Fragment> mList = new ArrayList<>();
    private int currentIndex = 0;
    /**
     * Tab ids in page order; an id's index here is both its pager page and its slot in mTextViews.
     */
    private int[] mTextId = {R.id.tab_1, R.id.tab_2};
    private MyTextView[] mTextViews = new MyTextView[mTextId.length];
    private View tabView;
    private LinearLayout.LayoutParams params;
    /**
     * Underline width in pixels, the screen width split evenly over the tabs; e.g. 1080 px over 2
     * tabs gives 540.
     */
    private int width;
    private int pos;
    public int type;
    public String orderID;
    private boolean isrefresh = true;
    private Context context;
    TextView pingfen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_find_car);
        ButterKnife.bind(this);
        // pos picks the starting tab and must be 0 or 1, because initData indexes mTextViews with
        // it; without the extra it is 0.
        pos = getIntent().getIntExtra("pos", 0);
        type = getIntent().getIntExtra("type", 0);
        if (getIntent().hasExtra("orderID"))
            orderID = getIntent().getStringExtra("orderID");
        setTitle();
        // Order matters: initViews finds tabView and the tabs, initTabLine then sets params and
        // width, and initData uses both to select the starting tab.
        initViews();
        initTabLine();
        initData();
    }

    public void setTitle() {
        title.setText("运力中心");
    }

    /**
     * 初始化动画
     */
    private void initTabLine() {
        params = (android.widget.LinearLayout.LayoutParams) tabView
                .getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels / mTextViews.length;
        params.width = width;
        tabView.setLayoutParams(params);
    }

    /**
     * 初始化fragment
     */
    private void initData() {
        mList.add(new CarFragment1());
        mList.add(new CarFragment2());
        MyPageAdapter adapter = new MyPageAdapter(getSupportFragmentManager(), mList);
        mViewPager.setAdapter(adapter);
        // All tabs are dimmed, then the tab for pos is selected, which moves the underline and
        // shows its page.
        resetOtherTab();
        setClickTab(mTextViews[pos].getId());
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        for (int i = 0; i < mTextId.length; i++) {
            mTextViews[i] = (MyTextView) findViewById(mTextId[i]);
            mTextViews[i].setOnClickListener(this);
        }
        tabView = findViewById(R.id.tab_view);
        mViewPager.addOnPageChangeListener(this);
        mTextViews[0].setmAlpha(1.0f);
    }

    @Override
    public void onClick(View v) {
        // 点击就滑动到对应的fragment
        resetOtherTab();
        setClickTab(v.getId());

    }

    /**
     * 滑动到对应的frgmnet
     *
     * @param id
     */
    private void setClickTab(int id) {
        // i stays -1 for an id that is not a tab, and then nothing is changed.
        int i = -1;
        for (int j = 0; j < mTextId.length; j++) {
            if (mTextId[j] == id) {
                i = j;
                break;
            }
        }
        if (i != -1) {
            params.leftMargin = (width * i);
            tabView.setLayoutParams(params);
            setTab(i);
        }
    }

    private void setTab(int i) {
        resetOtherTab();
        // false turns off the smooth scroll, so the page changes at once.
        mViewPager.setCurrentItem(i, false);
        mTextViews[i].setmAlpha(1.0f);
        currentIndex = i;
    }

    private void resetOtherTab() {
        for (int i = 0; i < mTextId.length; i++) {
            mTextViews[i].setmAlpha(0f);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // 图片跟随移动
        pageScroll(position, positionOffset);

    }

    private void pageScroll(int position, float positionOffset) {
        // 避免在第一个与第二个fragment之间滑动时，其余的色渐变发生变化
        if (position + 1 == mTextViews.length)
            return;

        // position equals currentIndex while dragging toward the next page; e.g. currentIndex 0,
        // offset 0.5 and width 540 give leftMargin 270. Otherwise the pager reports the page to
        // the left, and the margin backs off by the unswiped part: currentIndex 1, position 0 and
        // offset 0.75 give 540 - 135 = 405.
        if (position == currentIndex) {
            // 向右滑动
            params.leftMargin = (int) ((width * currentIndex) + (width * positionOffset));
        } else {
            // 像左滑动
            params.leftMargin = (int) ((width * currentIndex) + -(width * (1 - positionOffset)));
        }
        tabView.setLayoutParams(params);
    }

    @Override
    public void onPageSelected(int position) {
        // Re-anchors pageScroll's offsets to the page that has just settled.
        currentIndex = position;
        // 判断滑动到对应的位置并使对应的frgament设置颜色
        setTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
