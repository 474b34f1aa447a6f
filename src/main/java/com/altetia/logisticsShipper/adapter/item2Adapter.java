package com.altetia.logisticsShipper.adapter;

import android.content.Context;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.RecordListBean;
import com.altetia.logisticsShipper.util.ListBaseAdapter;
import com.altetia.logisticsShipper.util.SuperViewHolder;

/**
 * Rows of the account statement: title and time on the left, the amount on the right. Type 1 is
 * money in, shown in red; any other type is money out, shown in dark grey.
 */
public class item2Adapter extends ListBaseAdapter<RecordListBean> {

    public item2Adapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item2;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        RecordListBean item = mDataList.get(position);
        TextView title = holder.getView(R.id.title);
        TextView time = holder.getView(R.id.time);
        TextView money = holder.getView(R.id.money);

        title.setText(item.getTitle());
        time.setText(item.getAddtime());
        money.setText(item.getMoney());
        if (item.getType() == 1) {
            money.setTextColor(mContext.getResources().getColor(R.color.red1));
        } else {
            money.setTextColor(mContext.getResources().getColor(R.color.c333333));
        }
    }
}
