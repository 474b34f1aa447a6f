/*
 * Backs a grid of checkbox options for a search dialog in which position 0 is a catch-all entry
 * and the other positions can be picked together. The selection lives in selecedMap, keyed by
 * position. setListData seeds it with 0 on and the rest off, and each click rewrites it before
 * notifyDataSetChanged redraws every box from the map. Callers read the result through
 * getSelecedMap or replace the map with setSelecedMap.
 */
package com.altetia.logisticsShipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;

import com.altetia.logisticsShipper.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarLengthSearchDialogListAdapter extends
        SPMyBaseAdapter<String, GridView> {

    private LayoutInflater inflater;
    /**
     * Maps each position to its checked state; the click handler loops over keys 0 to size-1, so
     * the keys must be exactly those positions.
     */
    private Map<Integer, Boolean> selecedMap;

    public CarLengthSearchDialogListAdapter(Context ct, List<String> list) {
        super(ct, list);
        inflater = LayoutInflater.from(ct);
        selecedMap = new HashMap<Integer, Boolean>();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater
                    .inflate(R.layout.dialog_car_type_search_item, null);
            holder.id_cb_car = (CheckBox) convertView
                    .findViewById(R.id.id_cb_car);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String dataString = list.get(position);
        holder.id_cb_car.setText(dataString);
        // The map value is unboxed here, so every position needs an entry before the grid draws,
        // which setListData provides.
        holder.id_cb_car.setChecked(selecedMap.get(position));

        holder.id_cb_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                //判断是否是不限
                if (position == 0)//如果是不限
                {

                    // The box has already toggled when onClick runs, so unchecked here means the
                    // checked catch-all was tapped; it is checked again and nothing else changes,
                    // which keeps it from being cleared directly.
                    if (!cb.isChecked()) {//不限如果点击后未选中
                        cb.setChecked(true);
                        return;
                    }
                    // When the catch-all has just been checked, it becomes true and every other
                    // position false, so {0:false,1:true,2:true} becomes {0:true,1:false,2:false}.
                    for (int i = 0; i < selecedMap.size(); i++) {
                        if (i == 0) {
                            selecedMap.put(0, cb.isChecked());
                        } else {
                            selecedMap.put(i, !cb.isChecked());
                        }
                    }
                } else {//如果不是不限
                    // Any other tap clears the catch-all and stores that box's new state, so
                    // several entries can be on at once.
                    selecedMap.put(0, false);//不限被取消
                    selecedMap.put(position, cb.isChecked());//当前的选中状态
                }

                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public void setListData(List<String> listNew) {
        if (listNew != null) {
            // New items are appended rather than replacing the list, and then the whole map is
            // reset so position 0 is selected and every other position is not.
            list.addAll(listNew);
            selecedMap.put(0, true);
            for (int i = 1; i < list.size(); i++) {
                selecedMap.put(i, false);
            }
            notifyDataSetChanged();
        }
    }

    public List<String> getList() {
        return list;
    }

    public Map<Integer, Boolean> getSelecedMap() {
        return selecedMap;
    }

    public void setSelecedMap(Map<Integer, Boolean> selecedMap) {
        this.selecedMap = selecedMap;
    }


    class ViewHolder {
        CheckBox id_cb_car;
    }
}
