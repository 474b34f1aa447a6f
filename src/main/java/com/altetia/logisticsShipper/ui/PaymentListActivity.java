/*
 * Shows three pages of fragments in a ViewPager, each created by PaymetFragment1.newInstance with
 * a 1-based index. Tapping one of the three tabs only asks the pager to change page. The pager's
 * page-selected callback then slides an indicator bar under the chosen tab and turns that tab's
 * label and amount red while greying the others. currentPosition holds the page the bar currently
 * sits at and is the starting point of the next slide, so it must change only after the slide has
 * been started.
 */
package com.altetia.logisticsShipper.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.ui.fragment.PaymetFragment1;

import java.util.ArrayList;

/**
 * 代收货款的页面
 */
public class PaymentListActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv1)
    TextView          tv1;
    @BindView(R.id.tv2)
    TextView          tv2;
    @BindView(R.id.tv3)
    TextView          tv3;
    /**
     * The three amount views are public, unlike the tab labels, so code outside this activity can
     * reach them; they are recoloured together with tv1 to tv3.
     */
    @BindView(R.id.money1)
    public TextView money1;
    @BindView(R.id.money2)
    public TextView money2;
    @BindView(R.id.money3)
    public TextView money3;

    @BindView(R.id.viewpager)
    ViewPager         viewpager;
    @BindView(R.id.view)
    View view;
    /**
     * Index of the page the indicator was last moved to; slideview reads it as the animation's
     * start offset.
     */
    int currentPosition = 0;
    public ArrayList<String> arrayList = new ArrayList<>();
    TabPagerAdapter tabPagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_list);
        ButterKnife.bind(this);
        title.setText("代收货款");
        // Sizes the indicator to one third of the display width, one slot per tab: on a 1080 px
        // wide display it becomes 360 px. The cast requires the indicator's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width=getWindowManager().getDefaultDisplay().getWidth()/3;
        view.setLayoutParams(params);
        // The page count of 3 has to match the three tabs and the three label and amount pairs
        // that changeColor handles.
        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 3);
        viewpager.setAdapter(tabPagerAdapter);
        // A limit of 3 keeps every page's fragment alive, not just its neighbours, so switching
        // tabs does not rebuild their views.
        viewpager.setOffscreenPageLimit(3);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // slideview must run before currentPosition is updated, because it uses the old
                // value as the start of the animation.
                slideview(position);
                changeColor(position);
                currentPosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Resets all six texts to grey first, then highlights one pair; any position other than 0 or 1
     * highlights the third tab.
     */
    private void changeColor(int pos) {
        tv1.setTextColor(getResources().getColor(R.color.c666666));
        money1.setTextColor(getResources().getColor(R.color.c666666));
        tv2.setTextColor(getResources().getColor(R.color.c666666));
        money2.setTextColor(getResources().getColor(R.color.c666666));
        tv3.setTextColor(getResources().getColor(R.color.c666666));
        money3.setTextColor(getResources().getColor(R.color.c666666));
        if (pos == 0) {
            tv1.setTextColor(getResources().getColor(R.color.red1));
            money1.setTextColor(getResources().getColor(R.color.red1));

        } else if (pos == 1) {
            tv2.setTextColor(getResources().getColor(R.color.red1));
            money2.setTextColor(getResources().getColor(R.color.red1));
        } else {
            tv3.setTextColor(getResources().getColor(R.color.red1));
            money3.setTextColor(getResources().getColor(R.color.red1));
        }


    }

    /**
     * Clicks only move the pager; the indicator and colours change in onPageSelected. Selecting
     * the page that is already shown does not trigger that callback, so nothing moves.
     */
    @OnClick({R.id.tab1, R.id.tab2, R.id.tab3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab1:
                viewpager.setCurrentItem(0);

                break;
            case R.id.tab2:
                viewpager.setCurrentItem(1);

                break;
            case R.id.tab3:
                viewpager.setCurrentItem(2);

                break;
        }
    }

    /**
     * Animates the bar from currentPosition × width to end × width. For example, going from page 0
     * to page 2 with a 360 px bar moves it from 0 to 720 px. The animation does not change the
     * view's layout, so fillAfter keeps it drawn at the end offset, and the next slide starts from
     * the computed offset.
     */
    public void slideview(int end) {
        int startwidth = currentPosition * view.getWidth();
        int endLoaction = end * view.getWidth();
        TranslateAnimation animation = new TranslateAnimation(startwidth, endLoaction, 0, 0);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(300);
        animation.setFillEnabled(true);//使其可以控制setFillAfter 是否使用
        animation.setFillAfter(true);//使控件停留在动画结束的位置上
        view.startAnimation(animation);

    }

    public class TabPagerAdapter extends FragmentPagerAdapter {
        private int count;

        public TabPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            this.count = count;
        }

        @Override
        public Fragment getItem(int position) {
            // Pager positions are 0-based but the fragment receives 1 to 3; for example, position
            // 0 creates newInstance(1).
            return PaymetFragment1.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            return count;
        }
    }

    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }
}
