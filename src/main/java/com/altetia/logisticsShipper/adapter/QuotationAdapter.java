/*
 * Binds the carrier quotations for one order into list rows, and turns each row's button into
 * either a choose-carrier request or a confirm-quotation request. onBindItemHolder first calls
 * initView to point the shared widget fields at the current holder. It then fills them from
 * mDataList and attaches click handlers that capture the item and its position. With paymentType
 * 1, a row whose is_selected is 2 goes straight to the host's IListener, and any other row asks
 * for confirmation and then calls goodsChoiceCar. Any other paymentType asks for confirmation and
 * then calls confirmQuotation. Both requests post the constructor's orderID.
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
import com.altetia.logisticsShipper.model.MessageEvent;
import com.altetia.logisticsShipper.model.QuotationBean;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.ListBaseAdapter;
import com.altetia.logisticsShipper.util.SuperViewHolder;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class QuotationAdapter extends ListBaseAdapter<QuotationBean.ListBean> {
    /**
     * These widget fields are shared by every row and only refer to the holder most recently
     * passed to initView, so they are valid only during a single bind.
     */
    Button  goPay;
    ImageView portrait, img1, img2,img3, phone;
    SimpleRatingBar score;
    TextView name, orderQuantity, carInfo, distance, price;
    /**
     * Sent as the "id" parameter by both confirmQuotation and goodsChoiceCar.
     */
    private int orderID;

    private Context context;
     private Activity activity;

    //1支付  2 确认
    private int paymentType;

    /**
     * Read inside the click handler, so a later change also affects rows that are already bound;
     * left at 0, every click takes the confirm path.
     */
    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * The activity hosts the dialogs and the request callbacks, and it is the screen finished
     * after a confirmed quotation.
     */
    public QuotationAdapter(Context context, int orderID, Activity activity) {
        super(context);
        this.context = context;
        this.orderID = orderID;
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.quotation_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // The shared fields are repointed before anything is written; otherwise the text would
        // land in whichever row was bound last.
        initView(holder);
        final QuotationBean.ListBean item = mDataList.get(position);

        name.setText(item.getName());


        Glide.with(context).load(item.getPortrait()).placeholder(R.drawable.default_photo).into(portrait);

        // A positive broker_id selects the broker look, with only pic3 shown and the completed
        // count moved into carInfo; otherwise pic1 and pic2 are shown and carInfo joins code,
        // coach type and length with spaces.
        if (item.getBroker_id()>0){
            img1.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
            img3.setVisibility(View.VISIBLE);
            // Cleared explicitly because a recycled row could still hold the count from a driver
            // row.
            orderQuantity.setText("");
            carInfo.setText("已完成"+item.getOrder_quantity()+"单");
        }else {
            img1.setVisibility(View.VISIBLE);
            img2.setVisibility(View.VISIBLE);
            img3.setVisibility(View.GONE);
            orderQuantity.setText("已完成"+item.getOrder_quantity()+"单");
            carInfo.setText(item.getCode() + " " + item.getCoach_type() + " " + item.getLength());
        }

        distance.setText(item.getDistance());

        // Only is_selected 1 gets the first label; every other value, including 2, gets the pay
        // label.
        if (item.getIs_selected()==1){
            goPay.setText("选他");
        }else {
            goPay.setText("去支付");
        }



        score.setRating(item.getScore());
        score.setStarBackgroundColor(context.getResources().getColor(R.color.startbg));
        price.setText("报价:" + item.getPrice());

        goPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In payment mode, is_selected 2 skips the dialog and hands the position to the
                // host listener.
                if (paymentType==1){
                    if (item.getIs_selected()==2){
                        listener.listener(position);
                    }else {
                        ShowInfoDialog infoDialog = new ShowInfoDialog(activity, "是否邀请" + item.getName() + "承运您的货物,请务必与" + item.getName() + "电话沟通后再进行确认");
                        infoDialog.setListener(new ShowInfoDialog.IListener() {
                            @Override
                            public void success() {
                                // A positive car_user_id takes precedence and sends type 2;
                                // otherwise type 1 is sent with broker_id. For example,
                                // car_user_id 0 and broker_id 7 sends type 1 and user_id 7.
                                if (item.getCar_user_id() > 0) {
                                    goodsChoiceCar(2, item.getCar_user_id(), position);
                                } else {
                                    goodsChoiceCar(1, item.getBroker_id(), position);
                                }
                            }
                        });
                        infoDialog.show();
                    }
                }else {
                    ShowInfoDialog infoDialog = new ShowInfoDialog(activity, "是否邀请" + item.getName() + "承运您的货物,请务必与" + item.getName() + "电话沟通后再进行确认");
                    infoDialog.setListener(new ShowInfoDialog.IListener() {
                        @Override
                        public void success() {
                            // Same precedence as the payment path: type 2 for a car user,
                            // otherwise type 1 for the broker.
                            if (item.getCar_user_id() > 0) {
                                confirmQuotation(2, item.getCar_user_id());
                            } else {
                                confirmQuotation(1, item.getBroker_id());
                            }
                        }
                    });
                    infoDialog.show();
                }
            }
        });

        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowInfoDialog infoDialog = new ShowInfoDialog(context, "联系电话\n" + item.getMobile());
                infoDialog.setListener(new ShowInfoDialog.IListener() {
                    @Override
                    public void success() {
                        // ACTION_DIAL only opens the dialer with the number filled in, so this
                        // branch needs no call permission.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + item.getMobile());
                        intent.setData(data);
                        context.startActivity(intent);
                    }
                });
                infoDialog.show();
            }
        });
    }

    private void initView(SuperViewHolder holder) {

        portrait = holder.getView(R.id.portrait);
        img1 = holder.getView(R.id.pic1);
        img2 = holder.getView(R.id.pic2);
        img3 = holder.getView(R.id.pic3);
        phone = holder.getView(R.id.phone);
        score = holder.getView(R.id.score);
        name = holder.getView(R.id.name);
        orderQuantity = holder.getView(R.id.order_quantity);
        carInfo = holder.getView(R.id.car_info);
        distance = holder.getView(R.id.distance);
        price = holder.getView(R.id.price);
        goPay = holder.getView(R.id.goPay);
    }
    /**
     * Must be set before a row can be clicked or a goodsChoiceCar request can succeed, because
     * both paths call it directly.
     */
    IListener listener;
    public void setListener(IListener listener) {
        this.listener = listener;
    }
    public interface IListener{
        void listener(int position);
    }

    /**
     * Posts the session id, orderID, the carrier type (1 broker, 2 car user) and that carrier's
     * id. The callback is tied to the activity.
     */
    public void confirmQuotation(final int type, int userID) {
        PostRequest request = OkGo.<String>post(MyHttp.confirmQuotation)
                .params("sessionid", Utils.sessionid)
                .params("id", orderID)

                .params("type", type)
                .params("user_id", userID);

        request.execute(new StringDialogCallback(activity) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                JSONObject object = JSON.parseObject(s);
                // Status 1 sets RESULT_OK for the caller, posts MessageEvent code 101 for other
                // subscribers and closes the screen, in that order, so the result is set before
                // finish.
                if (object.getInteger("status") ==1) {
                    activity.setResult(Activity.RESULT_OK);
                    EventBus.getDefault().post(new MessageEvent(101, 0, "刷新"));
                    activity.finish();
                }

                // The server message is toasted for every parsed response, whether it succeeded or
                // not.
                AppToast.makeShortToast(mContext, object.getString("message"));

            }
        });
    }
    /**
     * Same parameters as confirmQuotation, sent to a different endpoint.
     */
    public void goodsChoiceCar(final int type, int userID, final int position) {
        PostRequest request = OkGo.<String>post(MyHttp.goodsChoiceCar)
                .params("sessionid", Utils.sessionid)
                .params("id", orderID)

                .params("type", type)
                .params("user_id", userID);

        request.execute(new StringDialogCallback(activity) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                JSONObject object = JSON.parseObject(s);
                // Only status 1 reports the row position back to the host; other statuses show
                // nothing.
                if (object.getInteger("status") ==1) {
                    listener.listener(position);
                }
            }
        });
    }
}
