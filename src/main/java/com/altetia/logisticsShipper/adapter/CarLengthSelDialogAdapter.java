/*
 * Backs a single-choice grid of length options for a dialog and tracks the choice as the chosen
 * text, not as a position. Each redraw checks only the box whose text equals selLength. Each tap
 * stores the tapped box's trimmed text and redraws, so the box that was checked before clears.
 * getSelCarLengthString returns the current choice.
 */
package com.altetia.logisticsShipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;

import com.altetia.logisticsShipper.R;

import java.util.List;

public class CarLengthSelDialogAdapter extends
        SPMyBaseAdapter<String, GridView> {

    private LayoutInflater inflater;
    /**
     * Starts on the catch-all text, so if the list contains that entry it stays checked until
     * another one is tapped.
     */
    private String selLength = "不限";

    public CarLengthSelDialogAdapter(Context ct, List<String> list) {
        super(ct, list);
        inflater = LayoutInflater.from(ct);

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

        // Because the match is by text, two entries with the same text would both show as checked.
        if (selLength.equals(dataString)) {
            holder.id_cb_car.setChecked(true);
        } else {
            holder.id_cb_car.setChecked(false);
        }

        holder.id_cb_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                // Tapping the box that is already selected unchecks it for a moment, but selLength
                // keeps the same value, so the redraw checks it again.
                selLength = cb.getText().toString().trim();
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public void setListData(List<String> listNew) {
        if (listNew != null) {
            // Appends to the existing list instead of replacing it.
            list.addAll(listNew);
            notifyDataSetChanged();
        }
    }

    public String getSelCarLengthString() {
        return selLength;
    }

    public List<String> getList() {
        return list;
    }

    class ViewHolder {
        CheckBox id_cb_car;
    }
}
