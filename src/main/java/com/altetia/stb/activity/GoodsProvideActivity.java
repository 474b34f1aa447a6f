package com.altetia.stb.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.stb.adapter.ViewPagerAdapterForTab;
import com.altetia.stb.fragment.TabContentFragment;
import com.altetia.stb.http.STBRetrofitUtils;
import com.altetia.stb.http.dialog.ProgressSubscriber;
import com.altetia.stb.model.AllIndustryRightModel;
import com.altetia.stb.model.CateModel;

import java.util.ArrayList;

/**
 * 分类商品页面: the goods of one industry ("partner_id"), titled "leftName". The tabs are "全部"
 * (category id "0") and the industry's categories from getCate; each tab is a TabContentFragment
 * grid, loaded when its tab is shown. It opens on the category named "cateName", else on tab
 * "position" (the category's 1-based place in the industry's list, so 0 is "全部").
 */
public class GoodsProvideActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String partner_id;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> cateIds = new ArrayList<>();
    /**
     * The tab to show, and the tab whose goods were last requested (-1: none yet).
     */
    private int selected;
    private int shownPage = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_provide);
        tabLayout = (TabLayout) findViewById(R.id.tab_goods_provide);
        viewPager = (ViewPager) findViewById(R.id.vp_goods_provide);
        showBackImg();
        setTitelStr(getIntent().getStringExtra("leftName"));
        partner_id = getIntent().getStringExtra("partner_id");

        // A page's grid exists only once its fragment's view is created; the shown page loads then.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (fragments.indexOf(f) == selected) {
                    showPage(selected);
                }
            }
        }, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                if (position != shownPage && fragments.get(position).getView() != null) {
                    showPage(position);
                }
            }
        });
        requestCate();
    }

    private void requestCate() {
        STBRetrofitUtils.getMyService().getCate(partner_id, 2)
                .compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<CateModel.DataBean>>(this) {
                    @Override
                    public void next(BaseCallModel<CateModel.DataBean> cateBaseCallModel) {
                        titles.add("全部");
                        cateIds.add("0");
                        if (cateBaseCallModel.getStatus() != 1) {
                            showToast(cateBaseCallModel.getMsg());
                        } else if (cateBaseCallModel.getData() != null && cateBaseCallModel.getData().getCate() != null) {
                            for (AllIndustryRightModel.CateList cate : cateBaseCallModel.getData().getCate()) {
                                titles.add(cate.getCategory_name());
                                cateIds.add(cate.getId());
                            }
                        }
                        showTabs();
                    }
                });
    }

    private void showTabs() {
        for (int i = 0; i < titles.size(); i++) {
            fragments.add(new TabContentFragment());
        }
        selected = titles.indexOf(getIntent().getStringExtra("cateName"));
        if (selected < 0) {
            selected = Math.min(getIntent().getIntExtra("position", 0), titles.size() - 1);
        }
        viewPager.setAdapter(new ViewPagerAdapterForTab(getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(selected);
    }

    /**
     * Loads the goods of tab position's category into its grid.
     */
    private void showPage(int position) {
        shownPage = position;
        TabContentFragment fragment = (TabContentFragment) fragments.get(position);
        fragment.initView();
        fragment.initData(partner_id, cateIds.get(position));
    }
}
