/*
 * Lists drivers as rows of find_car_item1 with a name, portrait, completed order count, rating and
 * address, and offers one action per row, chosen by the type given at construction. With type 0
 * the row shows a call icon that confirms the number in a dialog and then opens the dialer. Any
 * other type shows a button that, after confirmation, posts a quotation invitation for the order
 * id given at construction. Tapping the address opens DriverInMapActivity with the driver's
 * position and details.
 */
package com.altetia.logisticsShipper.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.dialog.ShowInfoDialog;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.Carbean2;
import com.altetia.logisticsShipper.ui.DriverInMapActivity;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.ListBaseAdapter;
import com.altetia.logisticsShipper.util.SuperViewHolder;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class Data2Adapter extends ListBaseAdapter<Carbean2.DataBean.ListBean> {

    private int type;
    private Context context;
    /**
     * These view fields are shared by all rows: initView points them at the holder being bound, so
     * they only hold that row's views during the current onBindItemHolder call, and the click
     * listeners read the row's item rather than these fields.
     */
    Button type_bt;
    ImageView portrait;
    ImageView callPhone;
    SimpleRatingBar score;
    TextView name;
    TextView orderQuantity;
    TextView distance;
    private String orderID;
    private Activity activity;

    public Data2Adapter(Context context, int type, String id) {
        super(context);
        // The cast requires the context to be an Activity, which the request callback in
        // inviteQuotation is given.
        activity = (Activity) context;
        this.context = context;
        this.type = type;
        this.orderID = id;

    }

    @Override
    public int getLayoutId() {
        return R.layout.find_car_item1;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final Carbean2.DataBean.ListBean item = mDataList.get(position);
        // Must run before the lines below, since they write through the shared view fields.
        initView(holder);
        name.setText(item.getName());
        Glide.with(context)
                .load(item.getPortrait())
                .placeholder(R.drawable.default_photo)
                .error(R.drawable.default_photo)
                .into(portrait);
        orderQuantity.setText("已完成" + item.getOrder_quantity() + "单");
        distance.setText(item.getAddress());
        score.setRating(item.getScore());
        score.setStarBackgroundColor(context.getResources().getColor(R.color.startbg));
        // Each branch sets the visibility of both controls, so a recycled row does not keep the
        // other mode's control visible.
        if (type == 0) {
            callPhone.setVisibility(View.VISIBLE);
            type_bt.setVisibility(View.GONE);
            callPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowInfoDialog infoDialog = new ShowInfoDialog(context, "联系电话\n" + item.getMobile());
                    infoDialog.setListener(new ShowInfoDialog.IListener() {
                        @Override
                        public void success() {
                            // ACTION_DIAL only fills in the dialer with the number; the user still
                            // places the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + item.getMobile());
                            intent.setData(data);
                            context.startActivity(intent);
                        }
                    });

                    infoDialog.show();
                }
            });
        } else {
            type_bt.setVisibility(View.VISIBLE);
            callPhone.setVisibility(View.GONE);
            type_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowInfoDialog infoDialog = new ShowInfoDialog(mContext, "是否邀请" + item.getName() + "为您报价");
                    infoDialog.setListener(new ShowInfoDialog.IListener() {
                        @Override
                        public void success() {
                            inviteQuotation(item.getId());
                        }
                    });

                    infoDialog.show();
                }
            });
        }

        distance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of the string "0" for either coordinate is taken as no known location,
                // so a toast is shown instead of opening the map.
                if (item.getLongitude().equals("0") || item.getLatitude().equals("0")) {
                    AppToast.makeShortToast(context, "司机走丢了");
                    return;
                }
                // Passes the coordinates and driver details as string extras under these keys,
                // which the map screen must read by the same names.
                Intent intent = new Intent(context, DriverInMapActivity.class);
                intent.putExtra("Longitude", item.getLongitude());
                intent.putExtra("Latitude", item.getLatitude());
                intent.putExtra("Mobile", item.getMobile());
                intent.putExtra("Name", item.getName());
                intent.putExtra("Address", item.getAddress());
                intent.putExtra("Update_address_time", item.getUpdate_address_time());
                context.startActivity(intent);

            }
        });
    }

    public void inviteQuotation(String id) {
        // Sends the session id, the order id from the constructor as id, the chosen driver's id as
        // user_id, and a fixed type of 2.
        PostRequest inviteQuotation = OkGo.post(MyHttp.inviteQuotation)
                .params("sessionid", Utils.sessionid)
                .params("id", orderID)
                .params("user_id", id)
                .params("type", 2);
        // The callback is built with the activity and true, and onSuccess calls super first so the
        // base callback's own handling runs before the reply is parsed.
        inviteQuotation.execute(new StringDialogCallback(activity, true) {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);

                JSONObject jsonObject = JSON.parseObject(s);
                if (jsonObject.getInteger("status") == 1) {
                }
                // The server's message is shown whatever the status value is, so both success and
                // refusal reach the user as a toast.
                AppToast.makeShortToast(context, jsonObject.getString("message"));
            }
        });
    }

    /**
     * Looks up every row view from the holder and stores it in the shared fields that
     * onBindItemHolder writes through.
     */
    private void initView(SuperViewHolder holder) {
        portrait = holder.getView(R.id.portrait);
        callPhone = holder.getView(R.id.callphone);
        score = holder.getView(R.id.score);
        type_bt = holder.getView(R.id.inviteQuotation_bt);
        name = holder.getView(R.id.name);
        orderQuantity = holder.getView(R.id.order_quantity);
        distance = holder.getView(R.id.distance);

    }

}
