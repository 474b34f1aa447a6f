/*
 * Shows the user's orders in five tabs, each backed by an StbOrdersFragment built with a status
 * key from "1" to "5", in a ViewPager linked to a TabLayout. onCreate builds the pager, wires the
 * back button, and then jumps to the tab index passed in the "page" extra.
 */
package com.altetia.stb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.stb.adapter.ViewPagerAdapterForTab;
import com.altetia.stb.fragment.StbOrdersFragment;

import java.util.ArrayList;

public class STBAllOrdersActivity extends BaseActivity {

  @BindView(R.id.iv_back) ImageView ivBack;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.view10) View view10;
  @BindView(R.id.tab_layout) TabLayout tabLayout;
  @BindView(R.id.view_pager) ViewPager viewPager;
  private ArrayList<Fragment> baseFragments;
  private ArrayList<String> titleList;
  private ViewPagerAdapterForTab viewPagerAdapterForTab;

  /**
   * initView must run before setCurrentItem below, because the pager has no adapter and no pages
   * until then.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_stball_orders);
    ButterKnife.bind(this);
    initView();
    initEvent();
    Intent intent = getIntent();
    if (intent != null){
      // The page index defaults to 0, the first tab, when the extra is absent. For example, page=2
      // opens the third title together with the fragment made from "3".
      int page = intent.getIntExtra("page", 0);
      viewPager.setCurrentItem(page);
    }
  }

  private void initView() {
    titleList = new ArrayList<>();
    // Titles and fragments are matched by list position, so both lists must stay the same length
    // and in the same order.
    titleList.add("全部");
    titleList.add("待支付");
    titleList.add("待发货");
    titleList.add("待收货");
    titleList.add("已完成");
    baseFragments = new ArrayList<>();
    baseFragments.add(StbOrdersFragment.newInstance("1"));
    baseFragments.add(StbOrdersFragment.newInstance("2"));
    baseFragments.add(StbOrdersFragment.newInstance("3"));
    baseFragments.add(StbOrdersFragment.newInstance("4"));
    baseFragments.add(StbOrdersFragment.newInstance("5"));
    viewPagerAdapterForTab =
        new ViewPagerAdapterForTab(getSupportFragmentManager(), baseFragments, titleList);
    viewPager.setAdapter(viewPagerAdapterForTab);
    // Links the tab strip to the pager, so tapping a tab or swiping the pager keeps both in step.
    tabLayout.setupWithViewPager(viewPager);
  }

  private void initEvent() {
    ivBack.setOnClickListener(v -> finish());
  }
}
