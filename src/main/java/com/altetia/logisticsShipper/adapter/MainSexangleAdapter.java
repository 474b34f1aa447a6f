/*
 * Draws each phrase of the caller's list as a chip built in code, not inflated from a layout. A
 * chip is a grey 13sp TextView with padding on a white background with a rounded 1dp light border.
 */
package com.altetia.logisticsShipper.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Common phrases shown as chips in a CustomListView. It wraps the caller's list itself, so
 * phrases added to that list show after notifyDataSetChanged.
 */
public class MainSexangleAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public MainSexangleAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is already a fully styled chip, so only its text changes. A new chip is
        // styled once, here.
        TextView chip = (TextView) convertView;
        if (chip == null) {
            // The padding is 10dp across and 5dp up and down. dp() turns these into pixels for the
            // screen, e.g. 20px and 10px at a density of 2.
            int padH = dp(10);
            int padV = dp(5);
            chip = new TextView(context);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            chip.setTextColor(0xff666666);
            chip.setPadding(padH, padV, padH, padV);
            GradientDrawable border = new GradientDrawable();
            border.setColor(0xffffffff);
            border.setStroke(dp(1), 0xffe0e0e0);
            border.setCornerRadius(dp(4));
            chip.setBackground(border);
        }
        chip.setText(list.get(position));
        return chip;
    }

    /**
     * applyDimension returns a float, and the int cast truncates it, so 1.5px becomes 1.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
