/*
 * Backs a grid of checkbox options for a search dialog in which exactly one position is selected,
 * and position 0 is a catch-all. selecedMap, keyed by position, is seeded by setListData with only
 * position 0 on. Each tap rewrites the map, and notifyDataSetChanged redraws every box from it.
 * The last tapped position is also kept in selectedposition for callers to read.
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

public class CarTypeSearchDialogListAdapter extends
        SPMyBaseAdapter<String, GridView> {

    private LayoutInflater inflater;
    private Map<Integer, Boolean> selecedMap;
    /**
     * Holds the last tapped position and is set on every tap, even a catch-all tap that is undone
     * and returns early; it is 0 until the first tap.
     */
    private int selectedposition;

    public CarTypeSearchDialogListAdapter(Context ct, List<String> list) {
        super(ct, list);
        inflater = LayoutInflater.from(ct);
        selecedMap = new HashMap<Integer, Boolean>();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public View getView(final int position, View v, final ViewGroup parent) {
        ViewHolder holder = null;
        if (v == null) {
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.dialog_car_type_search_item, null);
            holder.id_cb_car = (CheckBox) v.findViewById(R.id.id_cb_car);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        final String dataString = list.get(position);
        holder.id_cb_car.setText(dataString);

        // Needs an entry for every position, which setListData supplies, because the value is
        // unboxed.
        holder.id_cb_car.setChecked(selecedMap.get(position));

        holder.id_cb_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                // This is recorded before any early return, so it reflects the tap even when the
                // map does not change.
                selectedposition = position;
                if (position == 0)//如果是不限
                {
                    // The box has already toggled, so unchecked here means the selected catch-all
                    // was tapped; it is checked again and the map is left as it is.
                    if (!cb.isChecked()) {//不限如果点击后未选中
                        cb.setChecked(true);
                        return;
                    }
                    // When the catch-all has just been checked, it becomes true and every other
                    // position false.
                    for (int i = 0; i < selecedMap.size(); i++) {
                        if (i == 0) {
                            selecedMap.put(0, cb.isChecked());
                        } else {
                            selecedMap.put(i, !cb.isChecked());
                        }
                    }
                } else {//如果不是不限
                    // Any other entry becomes the only one selected, so tapping 2 turns
                    // {0:true,1:false,2:false} into {0:false,1:false,2:true}. Tapping an entry
                    // that is already selected unchecks it for a moment, yet the map still sets it
                    // true and the redraw checks it again.
                    for (int i = 0; i < selecedMap.size(); i++) {
                        if (i == position) {
                            selecedMap.put(i, true);
                        } else {
                            selecedMap.put(i, false);
                        }
                    }
                }
                notifyDataSetChanged();
            }
        });

        return v;
    }

    public void setListData(List<String> listNew) {
        if (listNew != null) {
            // Appends the new items, then resets the map so only position 0 is selected.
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

    public int getSelectedposition() {
        return selectedposition;
    }

    public void setSelectedposition(int selectedposition) {
        this.selectedposition = selectedposition;
    }
}
