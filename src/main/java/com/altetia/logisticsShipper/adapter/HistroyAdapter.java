/*
 * Lists saved contacts, each row showing name, phone, street address and a region line built from
 * province, city and county.
 */
package com.altetia.logisticsShipper.adapter;

import android.content.Context;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.HistroyBean;
import com.altetia.logisticsShipper.util.ListBaseAdapter;
import com.altetia.logisticsShipper.util.SuperViewHolder;

public class HistroyAdapter extends ListBaseAdapter<HistroyBean> {
    public HistroyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_history_user;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        HistroyBean item = mDataList.get(position);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_mobile = holder.getView(R.id.tv_mobile);
        TextView tv_city = holder.getView(R.id.tv_city);
        TextView tv_address = holder.getView(R.id.tv_address);
        tv_address.setText(item.getAddress());
        // The region is joined with hyphens, so province "A", city "B" and county "C" give
        // "A-B-C".
        tv_city.setText(item.getProvince()+"-"+item.getCity()+"-"+item.getCounty());
        tv_mobile.setText(item.getTel());
        tv_name.setText(item.getName());
    }
}
