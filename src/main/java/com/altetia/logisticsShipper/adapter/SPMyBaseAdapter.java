package com.altetia.logisticsShipper.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the grid adapters (V is the view they feed, a GridView). A subclass counts and draws
 * the entries of list; an entry and its id are the list element and its position.
 */
public abstract class SPMyBaseAdapter<T, V> extends BaseAdapter {

    protected Context ct;
    protected List<T> list;

    public SPMyBaseAdapter(Context ct, List<T> list) {
        this.ct = ct;
        this.list = list;
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
