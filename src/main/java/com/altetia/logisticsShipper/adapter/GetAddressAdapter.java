/*
 * Shows province entries, each as just its name in the single text view of the item4 layout, which
 * LengthAdapter also uses.
 */
package com.altetia.logisticsShipper.adapter;

import android.content.Context;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.SearchParmBean;
import com.altetia.logisticsShipper.util.ListBaseAdapter;
import com.altetia.logisticsShipper.util.SuperViewHolder;

public class GetAddressAdapter extends ListBaseAdapter<SearchParmBean.DataBean.ProvinceBean> {

    public GetAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item4;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        SearchParmBean.DataBean.ProvinceBean item = mDataList.get(position);
        TextView tv = holder.getView(R.id.text1);
        tv.setText(item.getName());
    }

}
