/*
 * Binds city entries from CityBean into item4 rows that show only each city's name; the list, row
 * holders and refresh come from ListBaseAdapter, and this class supplies only the layout and the
 * per-row text.
 */
package com.altetia.logisticsShipper.adapter;

import android.content.Context;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.CityBean;
import com.altetia.logisticsShipper.util.ListBaseAdapter;
import com.altetia.logisticsShipper.util.SuperViewHolder;

public class CityAdapter extends ListBaseAdapter<CityBean.DataBean> {
    public CityAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item4;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        CityBean.DataBean item = mDataList.get(position);
        TextView text1 = holder.getView(R.id.text1);
        text1.setText(item.getName());

    }
}
