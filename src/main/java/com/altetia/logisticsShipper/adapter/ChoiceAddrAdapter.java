/*
 * Feeds a ListView with POI rows. Each row is one PoiInfo from the caller's list, drawn as its
 * name above its address, and inflated rows are reused through a holder kept in the view's tag.
 */
package com.altetia.logisticsShipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * 地图选点的周边地址列表：每行显示 POI 名称和地址。列表由调用方持有并修改，之后调用 notifyDataSetChanged()。
 */
public class ChoiceAddrAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept as given, not copied, so getCount and getView always read the caller's current
     * contents.
     */
    private final List<PoiInfo> list;

    public ChoiceAddrAdapter(Context context, List<PoiInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * The PoiInfo itself: the picker reads it back through getItemAtPosition.
     */
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so an id follows its slot, not the POI, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row pays for the two findViewById lookups. A recycled row brings
        // its holder back through its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choice_addr, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_poi_name);
            holder.address = (TextView) convertView.findViewById(R.id.tv_poi_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoiInfo info = list.get(position);
        // Both texts are set on every bind, so a recycled row never keeps the previous POI's name
        // or address.
        holder.name.setText(info.name);
        holder.address.setText(info.address);
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView address;
    }
}
