/*
 * Feeds a grid of checkboxes, one per string, in which only one box is checked at a time. The
 * checked index, selectedposition, starts at 0, so the first entry shows checked. Tapping a box
 * stores its position and refreshes the grid, which unchecks every other box.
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

public class PublishCarTypeSearchDialogListAdapter extends SPMyBaseAdapter<String,GridView> {

	private LayoutInflater inflater;
    private int selectedposition;
	public PublishCarTypeSearchDialogListAdapter(Context ct, List<String> list) {
		super(ct, list);
		this.inflater= LayoutInflater.from(ct);
	}
	
	@Override
	public int getCount() {
		
		return list==null?0:list.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		
		if(convertView==null){
			holder=new ViewHolder();
			convertView= inflater.inflate(R.layout.dialog_car_type_search_item, null);
			holder.id_cb_car= (CheckBox) convertView.findViewById(R.id.id_cb_car);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		String dataString=list.get(position);
		holder.id_cb_car.setText(dataString);
		// Checked state is recomputed from selectedposition on each call, because recycled views
		// keep their old state.
		holder.id_cb_car.setChecked(position==selectedposition);
		holder.id_cb_car.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CheckBox cb=(CheckBox)view;
				selectedposition=position;
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
	class ViewHolder{
		CheckBox id_cb_car;
	}
	/**
	 * Appends to the existing list instead of replacing it; a null argument is ignored.
	 */
	public void setListData(List<String> listNew) {
		if(null!=listNew){
			this.list.addAll(listNew);
			notifyDataSetChanged();
		}
		
	}

	public List<String> getList() {
		return list;
	}


	public int getSelectedposition() {
		return selectedposition;
	}

	/**
	 * Does not refresh the grid; notifyDataSetChanged must follow for the change to show.
	 */
	public void setSelectedposition(int selectedposition) {
		this.selectedposition = selectedposition;
	}
}
