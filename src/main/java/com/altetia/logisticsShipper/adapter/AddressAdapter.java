/*
 * Binds a list of address entries from AddressBean into rows of the item4 layout and shows only
 * each entry's name; ListBaseAdapter holds the list and the row holders, and this class supplies
 * the layout and the per-row text.
 */
package com.altetia.logisticsShipper.adapter;

import android.content.Context;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.AddressBean;
import com.altetia.logisticsShipper.util.ListBaseAdapter;
import com.altetia.logisticsShipper.util.SuperViewHolder;

public class AddressAdapter extends ListBaseAdapter<AddressBean.DataBean> {

    public AddressAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item4;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        AddressBean.DataBean item = mDataList.get(position);
        TextView text1 = holder.getView(R.id.text1);
        text1.setText(item.getName());

    }
}
