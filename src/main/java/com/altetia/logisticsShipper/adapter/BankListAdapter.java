/*
 * Shows bank entries as rows of the item7 layout, each with a name and a logo image; the base
 * adapter holds the list and calls onBindItemHolder for each row being shown.
 */
package com.altetia.logisticsShipper.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.BankListBen;
import com.altetia.logisticsShipper.util.ListBaseAdapter;
import com.altetia.logisticsShipper.util.SuperViewHolder;
import com.altetia.logisticsShipper.util.Utils;

public class BankListAdapter extends ListBaseAdapter<BankListBen> {
    public BankListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item7;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        BankListBen item = mDataList.get(position);
        TextView name = holder.getView(R.id.name);
        ImageView bank_img = holder.getView(R.id.bank_img);
        name.setText(item.getName());
        // Loads the logo from the og field of the entry's image object through Utils.showIMG, so
        // each entry needs a non-null img for its row to bind.
        Utils.showIMG(mContext,item.getImg().getOg(),bank_img);
    }
}
