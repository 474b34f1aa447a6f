/*
 * Binds order summaries: the sender and receiver county with the city in brackets, the shipping
 * type, and the cargo type with amount and unit. A vehicle line is shown for one shipping type
 * only.
 */
package com.altetia.logisticsShipper.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.OrderBean;
import com.altetia.logisticsShipper.util.ListBaseAdapter;
import com.altetia.logisticsShipper.util.SuperViewHolder;

public class ItemAdapter extends ListBaseAdapter<OrderBean.DataBean.ListBean> {
    TextView startaddress, endaddress, xz, clxx, hwxx;
    LinearLayout clxx_ll;
    public ItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item1;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        startaddress = holder.getView(R.id.startAddress_tv);
        endaddress = holder.getView(R.id.endAddress_tv);
        xz = holder.getView(R.id.xz);
        clxx = holder.getView(R.id.clxx);
        hwxx = holder.getView(R.id.hwxx);
        clxx_ll = holder.getView(R.id.clxx_ll);
        OrderBean.DataBean.ListBean item = mDataList.get(position);
        startaddress.setText(item.getSend_county() + "(" + item.getSend_city() + ")");
        endaddress.setText(item.getReceipt_county() + "(" + item.getReceipt_city() + ")");
        xz.setText(item.getShip_type_name());
        // The number and unit are joined without a space, so type "X", number 5 and unit "t" give
        // "X 5t".
        hwxx.setText(item.getType_name() + " " + item.getNumber() + item.getUnit());
        // Only the exact ship type name "整车" shows the vehicle row with coach type and car length.
        // Any other name hides it, which also resets recycled rows.
        if (item.getShip_type_name().equals("整车")) {
            clxx_ll.setVisibility(View.VISIBLE);
            clxx.setText(item.getCoach_type() + "、车长" + item.getCar_length() + "米 ");
        }else {
            clxx_ll.setVisibility(View.GONE);
        }
    }
}
