/*
 * Fills a GridView with option chips from the base class's list. Each cell is
 * publish_huo_type_item showing the entry's getName(). getItem hands back the StringAndIdModel
 * itself, so a grid click can read the chosen option.
 */
package com.altetia.logisticsShipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.GoodsParamData;

import java.util.List;

/**
 * Grid of the publish form's options (goods types, payment types): one chip with the option's
 * name each. The grid's own item click picks one.
 */
public class PublishHuoCartypeAdapter extends SPMyBaseAdapter<GoodsParamData.Param.StringAndIdModel, GridView> {

    private LayoutInflater inflater;

    public PublishHuoCartypeAdapter(Context ct, List<GoodsParamData.Param.StringAndIdModel> list) {
        super(ct, list);
        inflater = LayoutInflater.from(ct);
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of a crash.
        return list == null ? 0 : list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are recycled, but no holder is kept, so the name view is looked up again on every
        // bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.publish_huo_type_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_huo_type_name);
        name.setText(list.get(position).getName());
        return convertView;
    }
}
