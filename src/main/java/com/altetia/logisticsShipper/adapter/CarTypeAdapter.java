/*
 * Binds vehicle type entries from the search parameter data into item4 rows that show only each
 * type's name; the list itself and row recycling come from ListBaseAdapter.
 */
package com.altetia.logisticsShipper.adapter;

import android.content.Context;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.SearchParmBean;
import com.altetia.logisticsShipper.util.ListBaseAdapter;
import com.altetia.logisticsShipper.util.SuperViewHolder;

public class CarTypeAdapter extends ListBaseAdapter<SearchParmBean.DataBean.CoachTypeBean> {
    public CarTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item4;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        SearchParmBean.DataBean.CoachTypeBean item = mDataList.get(position);
        TextView text1 = holder.getView(R.id.text1);
        text1.setText(item.getName());

    }
}
