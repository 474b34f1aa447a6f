/*
 * Binds each UserAddress to a recycled row and turns the row's three text buttons into listener
 * calls that carry that address. setData replaces the list reference and refreshes the view.
 */
package com.altetia.stb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.stb.model.UserAddress;

import java.util.List;

/**
 * The delivery addresses: name, mobile and address of each, with "设为默认", "编辑" and "删除"
 * passed to the listener. The default address shows "默认地址" instead of "设为默认".
 */
public class AddressListAdapter extends BaseAdapter {

    private Context context;
    private AddressListListener listener;
    private List<UserAddress> data;

    public AddressListAdapter(Context context, AddressListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<UserAddress> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list is null until setData is called, and then no rows are shown.
        return data == null ? 0 : data.size();
    }

    @Override
    public UserAddress getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an address's id changes when addresses before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every text, state and click listener below is set again on each
        // bind and overwrites the previous address's.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stb_address, parent, false);
        }
        final UserAddress address = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_address_name)).setText(address.user_name);
        ((TextView) convertView.findViewById(R.id.tv_address_phone)).setText(address.user_telephone);
        ((TextView) convertView.findViewById(R.id.tv_address_detail)).setText(address.new_address);
        TextView tvDefault = (TextView) convertView.findViewById(R.id.tv_address_default);
        // Only the exact string "1" marks the default; null or any other value shows "设为默认".
        boolean isDefault = "1".equals(address.is_default);
        tvDefault.setText(isDefault ? "默认地址" : "设为默认");
        // Reset on each bind, so a recycled row does not keep the previous address's selected
        // state.
        tvDefault.setSelected(isDefault);
        tvDefault.setOnClickListener(v -> {
            // Tapping the label of the default address does nothing.
            if (!isDefault) {
                listener.onItemSetDefault(address);
            }
        });
        convertView.findViewById(R.id.tv_address_edit).setOnClickListener(v -> listener.onItemEdit(address));
        convertView.findViewById(R.id.tv_address_delete).setOnClickListener(v -> listener.onItemDelete(address));
        return convertView;
    }

    public interface AddressListListener {
        void onItemDelete(UserAddress consigneeAddress);

        void onItemEdit(UserAddress consigneeAddress);

        void onItemSetDefault(UserAddress consigneeAddress);
    }
}
