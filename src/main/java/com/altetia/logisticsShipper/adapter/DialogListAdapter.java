/*
 * Backs the region picker's grid with a list of names that setListData can swap out whole. Each
 * cell is the inflated dialog_list_item view, and only its text changes per position.
 */
package com.altetia.logisticsShipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;

import java.util.List;

/**
 * The names of the region picker's grid (provinces, cities or districts), one cell each.
 */
public class DialogListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> list;

    public DialogListAdapter(Context context, List<String> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Shows names in place of the current ones.
     */
    public void setListData(List<String> names) {
        this.list = names;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so setListData(null) shows an empty grid instead of
        // failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of dialog_list_item is cast straight to TextView below, so that layout's root
        // must be a TextView. Recycled cells only get new text.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_list_item, parent, false);
        }
        ((TextView) convertView).setText(list.get(position));
        return convertView;
    }
}
