/*
 * Builds a route title from a PublishSuccessBean passed under the publish extra, and pages between
 * two FragmentFindCarNow instances, 找车 and 找计划, whose arguments differ only in pageFlag. The two
 * text tabs and the pager are kept in step both ways: a tap sets the pager's current item, and
 * onPageSelected recolors the tabs. The fragment list is filled in initView before the adapter is
 * attached, and the adapter reads it on every call.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.PublishSuccessBean;
import com.altetia.logisticsShipper.ui.fragment.FragmentFindCarNow;

import java.util.ArrayList;
import java.util.List;

public class FindCarNowAty extends BaseActivity{

    @BindView(R.id.tv_find_car)
    TextView tvFindCar;
    @BindView(R.id.tv_find_line)
    TextView tvFindLine;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private List<Fragment> fragmentList;
    private FragmentFindCarNow findCarFragment;//找车
    private FragmentFindCarNow findLineFragment;//找计划
    private PublishSuccessBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findcar_now);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if(intent!=null){
            // dataBean is null when the extra is absent; the title is then left unset, and both
            // fragments still receive the null bean.
            dataBean = (PublishSuccessBean) intent.getSerializableExtra("publish");
            if(dataBean!=null){
                String starAddr = "";
                String endAddr = "";

                // Each end of the route uses its most specific non-empty name, district before
                // city before province; e.g. an empty district name with a city name A gives A. If
                // all three are empty that side stays empty, so the title can be just "-".
                if(!TextUtils.isEmpty(dataBean.getSendDisName())){
                    starAddr = dataBean.getSendDisName();
                }else if(!TextUtils.isEmpty(dataBean.getSendCityName())){
                    starAddr = dataBean.getSendCityName();
                }else if(!TextUtils.isEmpty(dataBean.getSendProviceName())){
                    starAddr = dataBean.getSendProviceName();
                }

                if(!TextUtils.isEmpty(dataBean.getReceiverDisName())){
                    endAddr = dataBean.getReceiverDisName();
                }else if(!TextUtils.isEmpty(dataBean.getReceiverCityName())){
                    endAddr = dataBean.getReceiverCityName();
                }else if(!TextUtils.isEmpty(dataBean.getReceiverProviceName())){
                    endAddr = dataBean.getReceiverProviceName();
                }

                setTitelStr(starAddr+"-"+endAddr);
            }
        }
        showBackImg();
        initView();
        initEvent();
    }

    private void initView() {
        fragmentList = new ArrayList<>();

        findCarFragment = new FragmentFindCarNow();//找车
        Bundle bundle0 = new Bundle();
        // pageFlag 0 and 1 is the only difference between the two fragments' arguments.
        bundle0.putInt("pageFlag",0);
        bundle0.putSerializable("publish",dataBean);
        findCarFragment.setArguments(bundle0);

        findLineFragment = new FragmentFindCarNow();//找计划
        Bundle bundle1 = new Bundle();
        bundle1.putInt("pageFlag",1);
        bundle1.putSerializable("publish",dataBean);
        findLineFragment.setArguments(bundle1);

        fragmentList.add(findCarFragment);
        fragmentList.add(findLineFragment);

        viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));
        // The page listener is added only later in initEvent, so the first tab's color is set by
        // hand here.
        viewPager.setCurrentItem(0);
        tvFindCar.setTextColor(getResources().getColor(R.color.color_title));
    }

    private void initEvent() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is treated as the second tab.
                if(position==0){
                    tvFindCar.setTextColor(getResources().getColor(R.color.color_title));
                    tvFindLine.setTextColor(getResources().getColor(R.color.c333333));
                }else{
                    tvFindCar.setTextColor(getResources().getColor(R.color.c333333));
                    tvFindLine.setTextColor(getResources().getColor(R.color.color_title));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tvFindCar.setOnClickListener(v -> viewPager.setCurrentItem(0));
        tvFindLine.setOnClickListener(v -> viewPager.setCurrentItem(1));
    }

    /**
     * Backed by fragmentList, which must be filled before this adapter is set; page positions map
     * straight to list indices.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {
        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
