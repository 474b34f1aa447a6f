/*
 * Feeds a list of drivers from the home map screen; each MyItem wraps a MapPointBean entry with
 * name, plate code, vehicle, area, update time and distance. Rows are recycled through a
 * ViewHolder stored as the view's tag. Tapping the phone icon asks for the call permission through
 * PermissionUtils and then opens CallPhoneDialog. Tapping the row opens DriverDetailsActivity with
 * the driver's id. The list starts empty and is replaced as a whole by setListData.
 */
package com.altetia.logisticsShipper.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.MapPointBean;
import com.altetia.logisticsShipper.ui.HomeMapListActivity;
import com.altetia.logisticsShipper.ui.newactivity.DriverDetailsActivity;
import com.altetia.logisticsShipper.util.CallPhoneDialog;
import com.altetia.logisticsShipper.util.GlideUtil;
import com.altetia.logisticsShipper.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class MapListAdapter extends BaseAdapter {

    private Context context;
    private Activity activity;
    /**
     * Holds the list passed to setListData itself, not a copy, so later changes by the caller
     * appear at the next redraw.
     */
    private List<HomeMapListActivity.MyItem> myItems;

    public MapListAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        myItems = new ArrayList<>();
    }

    /**
     * A null argument is ignored and leaves the current list and display unchanged; otherwise the
     * new list replaces the old one and the view refreshes.
     */
    public void setListData(List<HomeMapListActivity.MyItem> myItems) {
        if (myItems != null) {
            this.myItems = myItems;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return myItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the MyItem, so callers of getItem get an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are inflated and looked up only when no recycled view is passed in; a recycled
        // view brings its holder through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_map_list, null);
            holder.layoutMapItem = convertView.findViewById(R.id.layout_map_item);
            holder.ivImg = convertView.findViewById(R.id.iv_img);
            holder.ivRunning = convertView.findViewById(R.id.iv_running);
            holder.ivEmptyCar = convertView.findViewById(R.id.iv_empty_car);
            holder.ivPhone = convertView.findViewById(R.id.iv_phone);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.tvCarNum = convertView.findViewById(R.id.tv_car_num);
            holder.tvCarInfo = convertView.findViewById(R.id.tv_car_info);
            holder.tvAddr = convertView.findViewById(R.id.tv_addr);
            holder.tvDistance = convertView.findViewById(R.id.tv_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MapPointBean.ListBean dataInfo = myItems.get(position).getDataBean();
        holder.tvName.setText(dataInfo.getName());
        holder.tvCarNum.setText(dataInfo.getCode());
        // Example: coach type "X" with length 9.6 shows "X/9.6米".
        holder.tvCarInfo.setText(dataInfo.getCoach_type() + "/" + dataInfo.getLength() + "米");
        holder.tvAddr.setText(dataInfo.getAddress_area());
        holder.tvTime.setText(dataInfo.getUpdate_address_time());
        holder.tvDistance.setText(dataInfo.getDistance());
        // kong 1 shows the empty-car icon and hides the running one; any other value does the
        // reverse. Both icons are set on every bind because the row may be recycled.
        if (dataInfo.getKong() == 1) {
            holder.ivRunning.setVisibility(View.GONE);
            holder.ivEmptyCar.setVisibility(View.VISIBLE);
        } else {
            holder.ivRunning.setVisibility(View.VISIBLE);
            holder.ivEmptyCar.setVisibility(View.GONE);
        }

        GlideUtil.LoadImg(context, holder.ivImg, dataInfo.getPortrait());
        holder.ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog with the driver's mobile number appears only when havePermission is
                // called; noPermission does nothing.
                PermissionUtils.checkPermission(activity, PermissionUtils.CALLPHONE, new PermissionUtils.PermissionListener() {
                    @Override
                    public void havePermission() {
                        new CallPhoneDialog(activity, dataInfo.getMobile()).show();
                    }

                    @Override
                    public void noPermission() {
                    }
                });

            }
        });
        // Listeners are replaced on every bind, so a recycled row always acts on its current
        // dataInfo.
        holder.layoutMapItem.setOnClickListener(v -> {
            Intent intent = new Intent(context, DriverDetailsActivity.class);
            intent.putExtra("id",dataInfo.getId());
            context.startActivity(intent);
        });
        return convertView;
    }

    /**
     * Caches the row's views so that getView skips findViewById for recycled rows.
     */
    private class ViewHolder {
        private ConstraintLayout layoutMapItem;
        public ImageView ivImg;
        public ImageView ivRunning;
        public ImageView ivEmptyCar;
        public ImageView ivPhone;
        public TextView tvName;
        public TextView tvTime;
        public TextView tvCarNum;
        public TextView tvCarInfo;
        public TextView tvAddr;
        public TextView tvDistance;
    }
}
