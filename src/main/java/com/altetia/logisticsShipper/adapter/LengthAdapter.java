/*
 * Lists length values given as strings, each shown with the suffix "米" appended, so "9.6" becomes
 * "9.6米".
 */
package com.altetia.logisticsShipper.adapter;

import android.content.Context;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.util.ListBaseAdapter;
import com.altetia.logisticsShipper.util.SuperViewHolder;

public class LengthAdapter extends ListBaseAdapter<String> {
    public LengthAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item4;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView tv = holder.getView(R.id.text1);
        tv.setText(mDataList.get(position)+"米");
    }
}
