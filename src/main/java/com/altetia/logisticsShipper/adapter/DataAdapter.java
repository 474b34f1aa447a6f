/*
 * Binds a list of drivers and their vehicles into rows for choosing a carrier, in one of two modes
 * fixed at construction. Mode 0 offers a call button; any other mode offers an invite-to-quote
 * button. Each bind first refreshes the shared view fields through initView, then fills in text,
 * avatar and rating, and attaches listeners that capture the row's item. Calling, and opening the
 * map from the address text, are gated on the global Utils.auth_status. Inviting posts the
 * adapter's orderID with the driver's id to the server and toasts the reply.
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
import com.altetia.logisticsShipper.model.Carbean;
import com.altetia.logisticsShipper.ui.DriverInMapActivity;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.DialogUtil;
import com.altetia.logisticsShipper.util.ListBaseAdapter;
import com.altetia.logisticsShipper.util.NotCertifiedDialog;
import com.altetia.logisticsShipper.util.SuperViewHolder;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class DataAdapter extends ListBaseAdapter<Carbean.DataBean.ListBean> {
    /**
     * initView reassigns these fields on every bind, so they point at the views of the row most
     * recently bound. The listeners below read the captured item, not these fields.
     */
    ImageView portrait,img1,img2,img3;
    Button type_bt;
    TextView name,orderQuantity,carInfo,distance;
    ImageView callPhone;
    SimpleRatingBar score;
    private Context context;
    private Activity activity;
    private int type;
    private String orderID;
    /**
     * Set by setStatus. A value of 0 shows img1 and img2 with the order count and car details; any
     * other value shows img3 and moves the order count into carInfo.
     */
    int status;

    /**
     * The context must be an Activity, because it is cast here and kept for StringDialogCallback;
     * any other kind of Context throws ClassCastException. type picks call mode (0) or invite mode
     * (anything else), and orderID is sent with every invitation.
     */
    public DataAdapter(Context context, int type,String orderID) {
        super(context);
        this.activity=(Activity) context;
        this.context = context;
        this.type = type;
        this.orderID = orderID;
    }

    /**
     * Only rows bound after this call use the new value; rows already on screen keep their layout
     * until they are rebound.
     */
    public void setStatus(int sta){
        status = sta;
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_car_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final Carbean.DataBean.ListBean item = mDataList.get(position);
        // Must run before any setText below, because it points the fields at this holder's views.
        initView(holder);
        if (status == 0){
            img1.setVisibility(View.VISIBLE);
            img2.setVisibility(View.VISIBLE);
            img3.setVisibility(View.GONE);
            orderQuantity.setText("已完成"+item.getOrder_quantity()+"单");
            // Example: code "A1", a coach type and length 9.6 give "A1 <coach type> 9.6米".
            carInfo.setText(item.getCode()+" "+item.getCoach_type()+" "+item.getLength()+"米");
        }else {
            img1.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
            img3.setVisibility(View.VISIBLE);
            orderQuantity.setText("");
            carInfo.setText("已完成"+item.getOrder_quantity()+"单");
        }
        name.setText(item.getName());
        Glide.with(context)
                .load(item.getPortrait())
                .placeholder(R.drawable.default_photo)
                .into(portrait);
        distance.setText(item.getAddress());
        score.setRating(item.getScore());
        score.setStarBackgroundColor(context.getResources().getColor(R.color.startbg));
        // In mode 0 only the phone icon is shown and given a listener; otherwise only the invite
        // button is.
        if (type == 0) {
            callPhone.setVisibility(View.VISIBLE);
            type_bt.setVisibility(View.GONE);
            callPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // auth_status has three outcomes. A value of 2 shows DialogUtil's second
                    // dialog, any value other than 2 or 3 shows the not-certified dialog, and only
                    // 3 reaches the confirmation dialog with the driver's mobile number.
                    if (Utils.auth_status == 2) {
                        DialogUtil.showDialogTwo(context);
                    } else if (Utils.auth_status != 3) {
                        new NotCertifiedDialog(context, "您的账户未认证，请您先认证").show();
                    } else {
                        ShowInfoDialog infoDialog = new ShowInfoDialog(context, "联系电话\n" + item.getMobile());
                        infoDialog.setListener(new ShowInfoDialog.IListener() {
                            @Override
                            public void success() {
                                // ACTION_DIAL opens the dialer with the number filled in but does
                                // not place the call, so no call permission is needed here.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + item.getMobile());
                                intent.setData(data);
                                context.startActivity(intent);
                            }
                        });
                        infoDialog.show();
                    }
                }
            });
        } else {
            type_bt.setVisibility(View.VISIBLE);

            callPhone.setVisibility(View.GONE);
            type_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mContext comes from ListBaseAdapter. The request is sent only after the user
                    // confirms and success() runs.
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
        // Tapping the address text goes through the same auth_status gate as the call button
        // before it opens the driver on a map.
        distance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.auth_status == 2){
                    DialogUtil.showDialogTwo(context);
                }else if (Utils.auth_status != 3){
                    new NotCertifiedDialog(context, "您的账户未认证，请您先认证").show();
                }else {
                        // A coordinate string of exactly "0" counts as no location, so if either
                        // value is "0" a toast is shown instead. Example: longitude "113.2" with
                        // latitude "0" shows the toast.
                        if (!item.getLongitude().equals("0") && !item.getLatitude().equals("0")) {
                            // The extras carry the item's location, contact, address time and
                            // vehicle code under these literal keys.
                            Intent intent = new Intent(context, DriverInMapActivity.class);
                            intent.putExtra("Longitude", item.getLongitude());
                            intent.putExtra("Latitude", item.getLatitude());
                            intent.putExtra("Mobile", item.getMobile());
                            intent.putExtra("Name", item.getName());
                            intent.putExtra("Address", item.getAddress());
                            intent.putExtra("Update_address_time", item.getUpdate_address_time());
                            intent.putExtra("Code", item.getCode());
                            context.startActivity(intent);
                        } else {
                            AppToast.makeShortToast(context,"司机走丢了");
                        }
                    }
            }
        });
    }

    /**
     * Sends the invitation for this adapter's orderID to the given driver id, with type fixed at 1
     * and the global sessionid. The callback is built from the stored Activity.
     */
    public void inviteQuotation(String id) {
        OkGo.post(MyHttp.inviteQuotation)
                .params("sessionid", Utils.sessionid)
                .params("id", orderID)
                .params("user_id", id)
                .params("type", 1)
                .execute(new StringDialogCallback(activity, true) {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject jsonObject = JSON.parseObject(s);
                        // The message field is toasted after this check whatever the status value
                        // is.
                        if (jsonObject.getInteger("status") == 1) {
                        }
                        AppToast.makeShortToast(context,jsonObject.getString("message"));
                    }
                });
    }
    /**
     * Looks up each of the row's views by id and stores it in the fields; onBindItemHolder relies
     * on all of them being set.
     */
    private void initView(SuperViewHolder holder) {
        portrait = holder.getView(R.id.portrait);
        img1 = holder.getView(R.id.img1);
        img2 = holder.getView(R.id.img2);
        img3 = holder.getView(R.id.img3);
        type_bt = holder.getView(R.id.inviteQuotation_bt);
        score = holder.getView(R.id.score);
        name = holder.getView(R.id.name);
        callPhone = holder.getView(R.id.callphone);
        orderQuantity = holder.getView(R.id.order_quantity);
        carInfo = holder.getView(R.id.car_info);
        distance = holder.getView(R.id.distance);
    }
}
