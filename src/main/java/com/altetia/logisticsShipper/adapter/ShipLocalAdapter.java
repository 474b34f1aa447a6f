/*
 * Lists nearby shipping companies, showing each one's image, name, address, distance and up to
 * three service tags, and gates the call button on the user's certification status. A
 * locationPosition index set by the host marks one row: that row shows tvRoundTxt and the row
 * directly above it hides its divider. The call handler reads Utils.auth_status when clicked. A
 * value of 2 shows DialogUtil's dialog, any other value except 3 shows a NotCertifiedDialog, and 3
 * shows the number in a ShowInfoDialog whose confirm opens the dialer. That dialog appears only
 * once CALL_PHONE is held, and the permission is requested first if it is missing.
 */
package com.altetia.logisticsShipper.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.dialog.ShowInfoDialog;
import com.altetia.logisticsShipper.model.PeiDataModel;
import com.altetia.logisticsShipper.util.CircleImageView;
import com.altetia.logisticsShipper.util.DialogUtil;
import com.altetia.logisticsShipper.util.GlideUtil;
import com.altetia.logisticsShipper.util.ListBaseAdapter;
import com.altetia.logisticsShipper.util.NotCertifiedDialog;
import com.altetia.logisticsShipper.util.SuperViewHolder;
import com.altetia.logisticsShipper.util.Utils;

import java.util.List;

public class ShipLocalAdapter extends ListBaseAdapter<PeiDataModel.List1Bean> {
    private Context context;
    /**
     * Widget fields shared by all rows; initView repoints them at each holder before it is bound.
     */
    private CircleImageView ivShipImg;
    private TextView tvShipName;
    private TextView tvShipAddr;
    private TextView tvDistance;
    private LinearLayout llService;
    private ImageView callphone;
    private TextView tvRoundTxt;
    private View driverView;

    //当前已置顶那家的position
    private int locationPosition = -1;

    /**
     * Index of the marked row, or -1 when no row is marked.
     */
    public int getLocationPosition() {
        return locationPosition;
    }

    /**
     * Takes effect only for rows bound afterwards, so the host has to refresh the list. With the
     * default of -1 no row matches, and no divider is hidden because position -2 never occurs.
     */
    public void setLocationPosition(int locationPosition) {
        this.locationPosition = locationPosition;
    }

    public ShipLocalAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_shipaty_list;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        initView(holder);
        final PeiDataModel.List1Bean data = mDataList.get(position);
        GlideUtil.LoadImg(context,ivShipImg,data.getImg());
        tvShipName.setText(data.getNcompany_name());
        tvShipAddr.setText(data.getAddress());
        tvDistance.setText(data.getDistance());
        // For locationPosition 4, row 3 hides its divider and row 4 shows the marker. For 0, no
        // divider is hidden, since there is no row -1.
        if (position == locationPosition - 1){
            driverView.setVisibility(View.GONE);
        }else {
            driverView.setVisibility(View.VISIBLE);
        }

        if (locationPosition == position){
            tvRoundTxt.setVisibility(View.VISIBLE);
        }else {
            tvRoundTxt.setVisibility(View.GONE);
        }
        List<String> services = data.getServices();
        // Cleared first because recycled rows still hold the previous company's tag views.
        llService.removeAllViews();
        // At most three tags are added. With more than three services, each shown tag is cut to
        // its first three characters and given "...", even when it is shorter. For example, five
        // services give three cut tags, and exactly three services are shown in full.
        for (int i=0;i<(services.size() > 3 ? 3 : services.size());i++){
            View view = LayoutInflater.from(context).inflate(R.layout.item_shipaty_text,null,false);
            TextView serviceTextView = view.findViewById(R.id.service_text);
            if (services.size() > 3){
                serviceTextView.setText(services.get(i).substring(0,Math.min(3, services.get(i).length())) + "...");
            }else {
                serviceTextView.setText(services.get(i));
            }
            llService.addView(view);
        }
        callphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read at click time, so certification gained after binding applies
                // without rebinding.
                if ( Utils.auth_status == 2) {
                    DialogUtil.showDialogTwo(context);
                }else if (Utils.auth_status != 3){
                    NotCertifiedDialog notCertifiedDialog = new NotCertifiedDialog(context,"您的账户未认证，请您先认证");
                    notCertifiedDialog.show();
                }else {
                    final ShowInfoDialog infoDialog = new ShowInfoDialog(context, "联系电话\n" + data.getTelephone());
                    infoDialog.setListener(new ShowInfoDialog.IListener() {
                        @Override
                        public void success() {
                            Intent phoneIntent = new Intent(
                                    "android.intent.action.DIAL");
                            Uri uriPhone = Uri.parse("tel:" + data.getTelephone());
                            phoneIntent.setData(uriPhone);
                            context.startActivity(phoneIntent);
                        }
                    });
                    // The confirm dialog is shown only when CALL_PHONE is held; denying the
                    // request leaves nothing shown.
                    if (PermissionsUtil.hasPermission(context,Manifest.permission.CALL_PHONE)) {
                        infoDialog.show();
                    }else{
                        // The cast requires the adapter to have been built with an Activity
                        // context.
                        PermissionsUtil.requestPermission((Activity) context, new PermissionListener() {
                                    @Override
                                    public void permissionGranted(@NonNull String[] permission) {
                                        infoDialog.show();
                                    }

                                    @Override
                                    public void permissionDenied(@NonNull String[] permission) {
                                    }
                                }
                                , new String[]{Manifest.permission.CALL_PHONE});
                    }
                }
            }
        });
    }

    /**
     * Must run before any field is used in onBindItemHolder.
     */
    private void initView(SuperViewHolder holder) {
        ivShipImg = holder.getView(R.id.iv_ship_img);
        tvShipName = holder.getView(R.id.tv_ship_name);
        tvShipAddr = holder.getView(R.id.tv_ship_addr);
        tvDistance = holder.getView(R.id.tv_distance);
        llService = holder.getView(R.id.ll_service);
        callphone = holder.getView(R.id.callphone);
        tvRoundTxt = holder.getView(R.id.tv_round_txt);
        driverView = holder.getView(R.id.driver_view);
    }
}
