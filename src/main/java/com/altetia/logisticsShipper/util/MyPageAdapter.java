package com.altetia.logisticsShipper.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.altetia.stb.adapter.ViewPagerAdapterForTab;

import java.util.List;

/**
 * Pages over a fixed list of fragments, without titles.
 */
public class MyPageAdapter extends ViewPagerAdapterForTab {

    public MyPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments, null);
    }
}
