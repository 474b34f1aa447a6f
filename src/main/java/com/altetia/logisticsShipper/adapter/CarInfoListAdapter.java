/*
 * Renders the route lines from a vehicle's details in item5 rows: the start and end cities with
 * their provinces in parentheses, plus a price per vehicle, a transit time in days, and prices per
 * tonne and per cubic metre.
 */
package com.altetia.logisticsShipper.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.CarInfoDetail;
import com.altetia.logisticsShipper.util.ListBaseAdapter;
import com.altetia.logisticsShipper.util.SuperViewHolder;

public class CarInfoListAdapter extends ListBaseAdapter<CarInfoDetail.LineBean> {
    public CarInfoListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item5;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        CarInfoDetail.LineBean item = mDataList.get(position);
        TextView start_address = holder.getView(R.id.start_address);
        TextView end_address = holder.getView(R.id.end_address);
        TextView zc = holder.getView(R.id.zc);
        TextView sx = holder.getView(R.id.sx);
        TextView zh = holder.getView(R.id.zh);
        TextView ZH_tile = holder.getView(R.id.zh_title);
        TextView ph = holder.getView(R.id.ph);
        LinearLayout linearLayout2 = holder.getView(R.id.linearLayout2);
        TextView ph_tile = holder.getView(R.id.ph_tile);
        // Each end is formatted as city(province), so a start city A in province B shows as A(B).
        start_address.setText(item.getStar_city_name() + "(" + item.getStar_province_name() + ")");
        end_address.setText(item.getEnd_city_name() + "(" + item.getEnd_province_name() + ")");
        // Each raw value is joined directly to its unit text, so a transport_day of 3 displays as
        // 3 followed by the day unit.
        zc.setText(item.getAll_price() + "元/车");
        sx.setText(item.getTransport_day() + "天");
        zh.setText(item.getWeight_price() + "元/吨");
        ph.setText(item.getCargo_price() + "元/立方");
    }
}
