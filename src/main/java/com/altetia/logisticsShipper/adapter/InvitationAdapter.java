/*
 * Supplies invitation_item rows for ItemModel entries; binding reads the item at the position but
 * sets nothing, so every row shows the layout as inflated.
 */
package com.altetia.logisticsShipper.adapter;

import android.content.Context;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.ItemModel;
import com.altetia.logisticsShipper.util.ListBaseAdapter;
import com.altetia.logisticsShipper.util.SuperViewHolder;

public class InvitationAdapter extends ListBaseAdapter<ItemModel> {

    public InvitationAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.invitation_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ItemModel model = mDataList.get(position);
    }

}
