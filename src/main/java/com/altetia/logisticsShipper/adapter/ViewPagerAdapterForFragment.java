package com.altetia.logisticsShipper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.altetia.stb.adapter.ViewPagerAdapterForTab;

import java.util.ArrayList;

/**
 * Pages over a fixed list of fragments, without titles.
 */
public class ViewPagerAdapterForFragment extends ViewPagerAdapterForTab {

    public ViewPagerAdapterForFragment(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments, null);
    }
}
